/*
 * Wraps the world video endpoints of HttpCenter's world HTTP tool so screens can comment on, like,
 * list, publish, delete and report videos and their comments. Every method attaches the session id
 * from XPBaseUtil and starts the request with a SimpleErrorResultListener. That listener's normal
 * callback passes a non-null JSON response on to the caller's RequestCallBack.success. Only the
 * list methods and the comment-like method also override error, running the listener's own error
 * handling first and then calling callBack.error. The remaining methods never call callBack.error,
 * so their callers hear only of success. Listeners are built with getContext() or getActivity(),
 * depending on the method.
 */
package com.solratix.syk.ui.world.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import java.io.File;

import org.json.JSONObject;

/**
 * 世界消息model层
 *
 */

public class XPWorldUtil extends XPBaseUtil {

    /**
     * The context goes to XPBaseUtil, which supplies getContext, getActivity and getSessionId for
     * every request below.
     */
    public XPWorldUtil(Context context) {
        super(context);
    }

    /**
     * Posts the comment text on the video with this id. The listener takes getContext() and has no
     * error override, so success is the only callback it can reach.
     */
    public void httpCommentVideo(long id, String content, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpCommentVideo(getSessionId(), id, content, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                // A null response triggers no callback, so on this path the caller gets no answer
                // at all; the same holds in every method here.
                if (response != null) {
                    callBack.success(response);
                }
            }
        });
    }

    /**
     * Fetches one page of the current user's own videos; page and size are passed to the tool
     * unchanged.
     */
    public void httpMyVideoList(int page, int size, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpMyVideoList(getSessionId(), page, size, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }

            @Override
            public void error(int rspCode, JSONObject response, Object... objects) {
                // super.error runs first so the listener's default error handling still happens
                // before the caller reacts. The response may be null here and is passed on as it
                // is.
                super.error(rspCode, response, objects);
                callBack.error(response);
            }
        });
    }

    /**
     * Sends a like for the video id; only success is forwarded.
     */
    public void httpLikeVideo(int id, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpLikeVideo(getSessionId(), id, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }
        });
    }

    /**
     * Pages through the video feed, with the same success and error forwarding as httpMyVideoList.
     */
    public void httpVideoList(int page, int size, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpVideoList(getSessionId(), page, size, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }

            @Override
            public void error(int rspCode, JSONObject response, Object... objects) {
                super.error(rspCode, response, objects);
                callBack.error(response);
            }
        });
    }

    /**
     * Pages through friends' videos, using the same callback wiring as httpVideoList.
     */
    public void httpFriendVideoList(int page, int size, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpFriendVideoList(getSessionId(), page, size, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }

            @Override
            public void error(int rspCode, JSONObject response, Object... objects) {
                super.error(rspCode, response, objects);
                callBack.error(response);
            }
        });
    }

    /**
     * Uploads the video file together with its cover image and caption. Failures never reach
     * callBack.
     */
    public void httpReleaseVideo(File video, File cover, String content, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpReleaseVideo(getSessionId(), video, cover, content, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }
        });
    }

    /**
     * Lists the comments of one video page by page, forwarding errors as well as results.
     */
    public void httpVideoCommentList(long id, int page, int size, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpVideoCommentList(getSessionId(), id, page, size, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }

            @Override
            public void error(int rspCode, JSONObject response, Object... objects) {
                super.error(rspCode, response, objects);
                callBack.error(response);
            }
        });
    }

    /**
     * Likes a single comment. The id is a long here, unlike the int id of httpLikeVideo, and
     * errors are forwarded.
     */
    public void httpLikeVideoComment(long id, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpLikeVideoComment(getSessionId(), id, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }

            @Override
            public void error(int rspCode, JSONObject response, Object... objects) {
                super.error(rspCode, response, objects);
                callBack.error(response);
            }
        });
    }

    /**
     * Deletes the video with this id; only success reaches callBack.
     */
    public void httpDelVideo(long id, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpDelVideo(getSessionId(), id, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }
        });
    }

    /**
     * Files a report from the text, a picture URL, the target id and a type code, all passed
     * through unchanged; only success reaches callBack.
     */
    public void httpReport(String content, String picUrl, long id, int type, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getWorldHttpTool().httpReport(getSessionId(), content, picUrl, id, type, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int rspCode, JSONObject response, Object... objects) {
                if (response != null) {
                    callBack.success(response);
                }
            }
        });
    }
}
