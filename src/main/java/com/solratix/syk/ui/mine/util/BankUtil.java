/*
 * Wraps the bank-card, wallet, Alipay-account, face-verification and SMS-code endpoints of the
 * bank and user HTTP tools behind callback-style methods. Each method gets the shared HttpCenter
 * for the context and calls one endpoint, usually with the session id from XPBaseUtil. It passes
 * an anonymous SimpleErrorResultListener that turns server replies into RequestCallBack calls.
 * Some methods pass on the whole response and others first unwrap or convert its "data" field.
 * Which of error and fail are forwarded differs from method to method, so callers of one method
 * may never hear about a failure that another method would report.
 */
package com.solratix.syk.ui.mine.util;

import android.content.Context;

import com.solratix.syk.bean.BankCardBean;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行卡工具类
 */

public class BankUtil extends XPBaseUtil {


    //添加银行卡
    public void httpBankAdd(String realname,
                            String cardNo,
                            String bankName,
                            String bankBranchName
            , String blank_provice_code
            , String blank_city_code
            , String idcard
            , String mobile
            , String code
            , int is_delegate
            , String type
            , String safe_code
            , String teleCode
            , final RequestCallBack requestCallBack) {

        // Sends all fourteen card fields along with the session id in the order the bank HTTP tool
        // expects. Swapping two adjacent String arguments would still compile but would post the
        // wrong values.
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpBankAdd(getSessionId(), realname, cardNo, bankName, bankBranchName,
                blank_provice_code, blank_city_code, idcard, mobile, code, is_delegate,type,safe_code,teleCode, new SimpleErrorResultListener(getContext()) {

                    // On success, only the "data" object is handed on. optJSONObject returns null
                    // when "data" is missing or is not an object, so success can receive null. A
                    // null response skips the callback entirely.
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (requestCallBack != null) {
                            if (response != null) {
                                JSONObject object = response.optJSONObject("data");
                                requestCallBack.success(object);
                            }
                        }

                    }

                    // Runs the base listener's error handling first and then forwards the server's
                    // error body to the caller.
                    @Override
                    public void error(int serial, JSONObject response, Object... order) {
                        super.error(serial, response, order);
                        requestCallBack.error(response);
                    }

                    // Transport-level failures, such as a network error, reach the caller as the
                    // Exception rather than a JSONObject, so RequestCallBack.error must accept
                    // both kinds.
                    @Override
                    public void fail(int serial, Call call, Exception e, Object... order) {
                        super.fail(serial, call, e, order);
                        if (requestCallBack != null) {
                            requestCallBack.error(e);
                        }
                    }
                });
    }

    /**
     * Opens a wallet from name, mobile, ID card, card number and SMS code. It follows the same
     * pattern as httpBankAdd: success delivers the unwrapped "data" object, and server errors and
     * network failures are both forwarded.
     */
    public void httpCreateWallet(String name,String mobile,String user_idCard,String bank_card_number,String code,final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpCreateWallet(getSessionId(), name,mobile,user_idCard,bank_card_number,code, new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null) {
                    if (response != null) {
                        JSONObject object = response.optJSONObject("data");
                        requestCallBack.success(object);
                    }
                }

            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }
    /**
     * Unlike the other wallet-creation calls, success hands on the full response rather than its
     * "data" field. No fail override exists here, so network failures are not forwarded to the
     * caller.
     */
    public void httpSandCreateWallet(String name,
                            String idCard
            , String cardNo
            , String phone
            , final RequestCallBack requestCallBack) {

        HttpCenter.getInstance(getContext()).getBankHttpTool().httpSandCreateWallet(getSessionId(), name, idCard,cardNo,phone,  new SimpleErrorResultListener(getContext()) {

                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                            requestCallBack.success(response);

                    }

                    @Override
                    public void error(int serial, JSONObject response, Object... order) {
                        super.error(serial, response, order);
                        requestCallBack.error(response);
                    }

                });
    }


    /**
     * Creates a wallet from name, ID card and phone only. Success delivers the "data" object. Only
     * server errors are forwarded, because network failures are not overridden.
     */
    public void httpOldCreateWallet( String name,String idCard
            , String phone
            , final RequestCallBack requestCallBack) {

        HttpCenter.getInstance(getContext()).getBankHttpTool().httpOldCreateWallet(getSessionId(), name,idCard,phone,  new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null) {
                    if (response != null) {
                        JSONObject object = response.optJSONObject("data");
                        requestCallBack.success(object);
                    }
                }

            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }
        });
    }


    //获取银行卡数量
    public void httpGetBankCount(final RequestCallBack callBack) {
        // Asks for page 1 with a page size of 10 and reports how many entries the "data" array
        // holds. For example, three cards give success(3), and a missing array gives success(0).
        // The count is the length of that single page, so it is capped by what the server returns
        // for a page size of 10.
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpBankList(getSessionId(), 1, 10,
                new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (response != null && callBack != null) {
                            JSONArray cards = response.optJSONArray("data");
                            callBack.success(cards == null ? 0 : cards.length());
                        }
                    }
                });
    }


    /**
     * Fetches the list of supported banks and passes the raw response on. Only successful replies
     * reach the caller.
     */
    public void httpGetSupportBankList( final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpSupportBankList(getSessionId(),
                new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (response != null && callBack != null) {
                            callBack.success(response);
                        }
                    }
                });
    }

    public void httpGetHasFaceAuth( final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpGetHasFaceAuth(getSessionId(),
                new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (response != null && callBack != null) {
                            callBack.success(response);
                        }
                    }
                });
    }

    /**
     * Sends no session id from this class. Type, amount, mini-pay type and the call value go
     * straight to the endpoint, and only a successful reply is passed on unchanged.
     */
    public void httpRechargeGetHasFaceAuth(String type,String money,String miniPayType,
                                           String call,final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpRechargeGetHasFaceAuth(type, money,miniPayType,call,
                new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (response != null && callBack != null) {
                            callBack.success(response);
                        }
                    }
                });
    }


    public static final int TYPE_BANK=1;
    public static final int TYPE_ALIPAY=2;

    /**
     * Same shape as the recharge check. The type, amount and Alipay account are passed through as
     * strings, and only successful replies are forwarded.
     */
    public void httpWithdrawGetHasFaceAuth(String type,String money,String alipay,final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpWithdrawGetHasFaceAuth(type,money,alipay,
                new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (response != null && callBack != null) {
                            callBack.success(response);
                        }
                    }
                });
    }

    /**
     * Looks up the stored Alipay account for the session. The raw response goes to the caller only
     * on success.
     */
    public void httpGetAlipayNo( final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpGetAlipayNo(getSessionId(),
                new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (response != null && callBack != null) {
                            callBack.success(response);
                        }
                    }
                });
    }


    /**
     * Queries by bizNo alone, with no session id. Errors and failures are left to the base
     * listener and are not forwarded.
     */
    public void httpAuthInfo(String bizNo, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpAuthInfo(bizNo, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {

                if (requestCallBack != null && response != null) {
                    requestCallBack.success(response);
                }
            }
        });
    }

    /**
     * Replaces the Alipay account for the session. The whole response is delivered on success,
     * server errors are forwarded as JSON, and network failures are forwarded as the exception.
     */
    public void httpEditAliAccount(String aliPayNo, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpEditAliAccount(getSessionId(), aliPayNo, new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null && response!=null) {
                    requestCallBack.success(response);
                }
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }

    /**
     * Removal requires the type, bizNo and SMS code together. The callback contract is the same as
     * for httpEditAliAccount.
     */
    public void httpRemoveAliAccount(String type,String bizNo,String smsCode,final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpRemoveAliAccount(getSessionId(), type,bizNo,smsCode,new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null && response!=null) {
                    requestCallBack.success(response);
                }
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }

    /**
     * Checks face real-name status for an integer type without a session id. Success, server error
     * and network failure are all forwarded.
     */
    public void httpHasFaceRealNameAuth(int type,final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpHasFaceRealNameAuth(type,new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null && response!=null) {
                    requestCallBack.success(response);
                }
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }

    /**
     * Starts face real-name verification from name, ID card and source. The full response is
     * forwarded on success, and every error path reaches the caller.
     */
    public void httpGenFaceRealNameAuth(String truenName,
                                        String idCard
                                       ,String fromSource,
                                    final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpGenFaceRealNameAuth(truenName,idCard,fromSource,new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null && response!=null) {
                    requestCallBack.success(response);
                }
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }

    /**
     * The context goes to XPBaseUtil, which the methods here use through getContext, getActivity
     * and getSessionId.
     */
    public BankUtil(Context context) {
        super(context);
    }

    //获取银行卡列表
    public void httpBankList(int pn, int ps, final RequestCallBack requestCallBack) {
        // Requests page pn of size ps. It is the only method here that turns the reply into typed
        // beans instead of raw JSON.
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpBankList(getSessionId(), pn, ps,
                new SimpleErrorResultListener(getContext()) {

                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {

                        if (requestCallBack != null && response != null) {
                            // GsonUtil maps each element of the "data" array to a BankCardBean, so
                            // the caller receives a List<BankCardBean> rather than JSON.
                            List<BankCardBean> cardBeans = GsonUtil.gsonToList(response.optJSONArray("data"), BankCardBean.class);
                            requestCallBack.success(cardBeans);
                        }

                    }

                    @Override
                    public void error(int serial, JSONObject response, Object... order) {
                        super.error(serial, response, order);
                        requestCallBack.error(response);
                    }

                    @Override
                    public void fail(int serial, Call call, Exception e, Object... order) {
                        super.fail(serial, call, e, order);
                        if (requestCallBack != null) {
                            requestCallBack.error(e);
                        }
                    }
                });
    }

    //删除银行卡
    public void httpBankDel(long accountId, final RequestCallBack requestCallBack) {
        // Deletes the card identified by accountId. The raw response is delivered on success, and
        // both error paths are forwarded.
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpBankDel(getSessionId(), accountId, new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null && response != null) {
                    requestCallBack.success(response);
                }
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }

    //编辑银行卡
    public void httpBankEdit(String cardNo, String cardNu, String cardOwner, String cardPhone, int isDefault, final RequestCallBack requestCallBack) {
        // Sends the edited card number, owner, phone and the isDefault flag as an int, in the
        // tool's argument order.
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpBankEdit(getSessionId(),cardNo, cardNu, cardOwner, cardPhone, isDefault,
                new SimpleErrorResultListener(getContext()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (requestCallBack != null && response != null) {
                            requestCallBack.success(response);
                        }
                    }

                    @Override
                    public void error(int serial, JSONObject response, Object... order) {
                        super.error(serial, response, order);
                        requestCallBack.error(response);
                    }

                    @Override
                    public void fail(int serial, Call call, Exception e, Object... order) {
                        super.fail(serial, call, e, order);
                        if (requestCallBack != null) {
                            requestCallBack.error(e);
                        }
                    }
                });
    }



    //银行卡签约
    public void httpBankSign(String cardNo, String smsCode, final RequestCallBack requestCallBack) {
        // Signs the card with the SMS code the user received. Success, server errors and network
        // failures all reach the caller.
        HttpCenter.getInstance(getContext()).getBankHttpTool().httpBankSign(getSessionId(), cardNo, smsCode,  new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null && response!=null) {
                    requestCallBack.success(response);
                }
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }


    // 获取验证码
    public void httpGetCode(int action, final RequestCallBack requestCallBack) {
        // The mobile number comes from the UserData singleton rather than from the caller, so it
        // is sent to whichever number is stored for the current user.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetCode(UserData.getInstance().getMobile(),
                action, new SimpleErrorResultListener(getContext()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (requestCallBack != null && response!=null) {

                            requestCallBack.success(response);
                        }
                    }
                });
    }

    // 获取验证码
    public void httpLoginGetCode(String mobile, final RequestCallBack requestCallBack) {
        // Uses the caller's mobile number with a fixed action value of 3, unlike httpGetCode,
        // which takes the action as a parameter.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetCode(mobile,
                3, new SimpleErrorResultListener(getContext()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (requestCallBack != null && response!=null) {

                            requestCallBack.success(response);
                        }
                    }
                });
    }

    // 获取验证码
    public void httpWalletGetCode(String mobile,int type,final RequestCallBack requestCallBack) {
        // Both the mobile number and the action type come from the caller. Only successful replies
        // are forwarded.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetCode(mobile,
                type, new SimpleErrorResultListener(getContext()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (requestCallBack != null && response!=null) {

                            requestCallBack.success(response);
                        }
                    }
                });
    }

    /**
     * Goes through the user HTTP tool rather than the bank tool and sends no parameters from this
     * class.
     */
    public void httpSandSign(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpSandSign(
                new SimpleErrorResultListener(getContext()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        if (requestCallBack != null && response!=null) {

                            requestCallBack.success(response);
                        }
                    }
                });
    }


}
