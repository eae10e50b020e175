/*
 * Renders a poke chat message as one text bubble, and shakes the screen and vibrates the first
 * time a received poke is bound on this device. bindContentView picks the bubble side from
 * isReceivedMessage and builds the label with an icon drawn over a leading placeholder. It then
 * applies the user's saved font size. Whether a received poke has already fired is kept in a
 * SharedPreferences file keyed by message UUID, so re-binding the same message while scrolling
 * does not repeat the effect. When it does fire, poke runs an animator cached in this holder and
 * then calls vibrate.
 */
package com.solratix.syk.ui.session.viewholder;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.session.extension.PokeMsgAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.velmero.core.common.tools.base.SharedPreferencesTool;

public class MsgViewHolderPokeMsg extends MsgViewHolderBase {

    /**
     * Bound once in inflateContentView and reused on every bind; it carries both the label and the
     * bubble background.
     */
    TextView messageText;
    /**
     * Created by poke on its first call and kept for the life of this holder, so later pokes
     * restart the same animator instead of inflating a new one.
     */
    private Animator animator;

    public MsgViewHolderPokeMsg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        messageText = (TextView) findViewById(R.id.text1);
    }

    @Override
    public void bindContentView() {
        // The cast assumes this holder is only used for messages whose attachment is a
        // PokeMsgAttachment; any other attachment type throws ClassCastException here.
        PokeMsgAttachment pokeMsgAttachment = (PokeMsgAttachment) message.getAttachment();
        if (!isReceivedMessage()) {
            messageText.setTextColor(Color.WHITE);
            // Fallback label used when the attachment content is null or empty.
            String pokeContent = "快来聊天";
            if (!TextUtils.isEmpty(pokeMsgAttachment.getContent())) {
                pokeContent = pokeMsgAttachment.getContent();
            }
            SpannableString spannable = new SpannableString("[poke] 戳一戳 " + pokeContent);
            Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.chat_icon_cyc);
            // ImageSpan draws the drawable at its bounds, so the intrinsic size is set here to
            // keep the icon at its natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The span covers characters 0 to 6, exactly the "[poke]" placeholder, so the icon is
            // drawn in place of that text and the rest of the label stays plain.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, "[poke]".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageText.setText(spannable);
            messageText.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            messageText.setTextColor(Color.parseColor("#000000"));
            messageText.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            String pokeContent = "快来聊天";
            if (!TextUtils.isEmpty(pokeMsgAttachment.getContent())) {
                pokeContent = pokeMsgAttachment.getContent();
            }

            // Each received poke is recorded under "pokeMsgId=" plus the message UUID; an empty
            // lookup result means this message has not triggered the effect yet.
            SharedPreferencesTool sharedPreferences = new SharedPreferencesTool(view.getContext(), "pokeMsgId");
            String pokeMsgIdSp = (String) sharedPreferences.getParam("pokeMsgId=" + message.getUuid(), "");
            //是否已经触发过
            if (TextUtils.isEmpty(pokeMsgIdSp)) {
                // Stored before poke is called, so any later bind of the same message finds a
                // non-empty value and skips the shake and vibration.
                sharedPreferences.setParam("pokeMsgId=" + message.getUuid(), message.getUuid());
                poke(view.getContext());
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannable = new SpannableString("[poke] 戳一戳 " + pokeContent);
            Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.chat_icon_cyc);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, "[poke]".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageText.setText(spannable);
        }
        // Runs for both sides; the saved size defaults to 15 when nothing was stored, and
        // setTextSize reads it as scaled pixels.
        SharedPreferencesTool item = new SharedPreferencesTool(view.getContext(), "MyFontSize");
        int fontsize = (int) item.getParam("fontsize", 15);
        messageText.setTextSize(fontsize);
    }

    private void poke(Context context) {
        if (animator == null) {
            animator = AnimatorInflater.loadAnimator(context, R.animator.animator_poke_0);
            // The cast requires the holder's view to sit in an Activity context; targeting the
            // decor view makes the whole window move with the animation.
            animator.setTarget(((Activity) context).getWindow().getDecorView());
        }
        animator.start();
        vibrate(context);
    }

    private void vibrate(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds, right after the animation has been started by poke.
        vib.vibrate(200);
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_poke_message;
    }

    /**
     * Transparent because the bubble drawable is set directly on messageText in bindContentView.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    /**
     * Tapping a poke message does nothing.
     */
    @Override
    public void onItemClick() {

    }
}
