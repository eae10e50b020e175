package com.velmero.core.common.tools.base;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velmero.api.R;
import com.velmero.core.common.widget.toast.MyToast;

/** EditText helpers: read texts, watch that fields are filled, money input, search fields. */
public class EditUtil {

    public interface EditStatusCallBack {
        /** Every watched field has text. */
        void allFill();

        /** The first watched field that is empty. */
        void haveNull(EditText editText);
    }

    public interface OnEditTextChangedCallBack {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public interface SearchListener {
        void search(String string);
    }

    /** The trimmed text, "" for an empty or null field. */
    public static String getEditString(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * The trimmed texts in the order given, or null after a toast (the field's hint, else a general
     * prompt) when one of them is empty.
     */
    public static String[] getEditsStringAutoTip(Context context, EditText... editTexts) {
        String[] strings = new String[editTexts.length];
        for (int i = 0; i < editTexts.length; i++) {
            strings[i] = getEditString(editTexts[i]);
            if (strings[i].isEmpty()) {
                CharSequence hint = editTexts[i].getHint();
                MyToast.showToast(context, TextUtils.isEmpty(hint) ? context.getString(R.string.api_fill_in) : hint.toString());
                editTexts[i].requestFocus();
                return null;
            }
        }
        return strings;
    }

    /** true when both passwords are equal and at least minLength long; otherwise a toast says why. */
    public static boolean checkSamePsw(Context context, EditText psw, EditText pswAgain, int minLength) {
        String a = getEditString(psw), b = getEditString(pswAgain);
        if (a.length() < minLength) {
            MyToast.showToast(context, context.getString(R.string.api_psw_too_short, minLength));
            return false;
        }
        if (!a.equals(b)) {
            MyToast.showToast(context, context.getString(R.string.api_psw_not_same));
            return false;
        }
        return true;
    }

    /** Reports now and after every change whether all the fields are filled. */
    public static void setEditStatusListener(final EditStatusCallBack callBack, final EditText... editTexts) {
        TextWatcher watcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkStatus(callBack, editTexts);
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        checkStatus(callBack, editTexts);
    }

    private static void checkStatus(EditStatusCallBack callBack, EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (getEditString(editText).isEmpty()) {
                callBack.haveNull(editText);
                return;
            }
        }
        callBack.allFill();
    }

    public static void setMoneyEditType(EditText editText) {
        setMoneyEditType(editText, 2, null);
    }

    public static void setMoneyEditType(EditText editText, int decimalDigits) {
        setMoneyEditType(editText, decimalDigits, null);
    }

    /**
     * Amount input: digits and one point with at most decimalDigits after it; a leading point
     * becomes "0." and a leading "0" takes no more digits before the point.
     */
    public static void setMoneyEditType(final EditText editText, final int decimalDigits, final OnEditTextChangedCallBack callBack) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (callBack != null) callBack.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String fixed = text;
                int point = fixed.indexOf('.');
                if (point >= 0 && fixed.length() - point - 1 > decimalDigits) {
                    fixed = fixed.substring(0, point + decimalDigits + 1);
                }
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                    return;
                }
                if (callBack != null) callBack.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callBack != null) callBack.afterTextChanged(s);
            }
        });
    }

    /** Searches on the keyboard's search key, and with "" as soon as the field is emptied. */
    public static void setSearchAndNullListener(final EditText editText, final SearchListener listener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    listener.search(getEditString(editText));
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    listener.search("");
                }
            }
        });
    }

    /** Sets the text (null as "") with the cursor at its end. */
    public static void setText(EditText editText, String text) {
        editText.setText(text == null ? "" : text);
        editText.setSelection(editText.getText().length());
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
