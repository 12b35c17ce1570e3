/*
 * A quantity stepper with minus and plus buttons around an editable number field, and a floor of
 * minNum. The buttons never notify anyone directly: each one writes a new number into the
 * EditText, and the TextWatcher's afterTextChanged parses that text, stores it in value and calls
 * the OnNumChangeListener. Typed text below the floor is replaced with minNum and a custom toast
 * is shown. An emptied field reports minNum at once, and the field is refilled with minNum when it
 * loses focus.
 */
package com.alnolin.travel.views.itemview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

public class AddSubtractView extends LinearLayout implements View.OnClickListener {

    private EditText edtCountValue;
    private Context context = null;
    private int value = 0;// 商品数量

    private OnNumChangeListener callback = null;
    private int minNum = 0;

    /**
     * The minimum and the starting value must be set before findViewById, because that method
     * writes minNum into the field.
     */
    public AddSubtractView(Context context, int min) {
        super(context);
        this.context = context;
        LayoutInflater inflater = Utils.getLayoutInflater(context);
        inflater.inflate(R.layout.item_trip_count, this);
        setMinNum(min);
        value = min;
        findViewById();
    }

    private void findViewById() {
        Button reduceButton = (Button) findViewById(R.id.btn_count_reduce);
        edtCountValue = (EditText) findViewById(R.id.edt_count_value);
        Button plusButton = (Button) findViewById(R.id.btn_count_plus);
        plusButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        // The starting text is written before the watcher is attached, so building the view does
        // not fire onNumChange.
        edtCountValue.setText(minNum + "");
        edtCountValue.addTextChangedListener(new OnTextChangeListener());
        edtCountValue.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty field is allowed while the user is typing, because the watcher already
                // reports minNum. The visible text is only restored once focus leaves.
                if (!hasFocus) {
                    String countString = edtCountValue.getText().toString().trim();
                    if (Utils.isStringEmpty(countString)) {
                        edtCountValue.setText(minNum + "");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_count_reduce:
            reduceValue();
            break;
        case R.id.btn_count_plus:
            plusValue();
            break;
        }
    }

    /**
     * 数量减一
     */
    public void reduceValue() {
        String countString = edtCountValue.getText().toString().trim();
        // If the field was emptied, the watcher has already set value to minNum, and rewriting the
        // text keeps it there before the decrement below.
        if (Utils.isStringEmpty(countString)) {
            edtCountValue.setText(minNum + "");
        }
        // The decrement is tentative. With minNum 1 and value 1 it gives 0, which is undone, and
        // the field is reset to 1 with a toast. Otherwise the new text passes through the watcher,
        // which stores value and notifies the listener.
        value--;
        if (value < minNum) {
            value++;
            displayToast("亲，数量至少为" + minNum + "哦~");
            edtCountValue.setText(minNum + "");
        } else {
            edtCountValue.setText(String.valueOf(value));
        }
    }

    /**
     * Toast
     */
    public void displayToast(String message) {
        if (message != null) {
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
            int win_height = dm.heightPixels;// 屏幕的像素高度
            LayoutInflater inflater = Utils.getLayoutInflater(context);
            View view = inflater.inflate(R.layout.myself_toast, null);
            TTextView messageText = (TTextView) view.findViewById(R.id.chapterName);
            messageText.setText(message);
            Toast start = new Toast(context);
            // The toast sits one sixth of the screen height above the bottom edge, for example 300
            // px on an 1800 px tall screen.
            int get_height = win_height / 6;
            start.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, get_height);
            start.setDuration(Toast.LENGTH_SHORT);
            start.setView(view);
            start.show();
        }
    }

    /**
     * 设置是否可编辑
     */
    public void setEditEnable(boolean enabled) {
        edtCountValue.setEnabled(enabled);
    }

    /**
     * 设置最小数量
     */
    public void setMinNum(int num) {
        minNum = num;
    }

    /**
     * 数量加一
     */
    public void plusValue() {
        String countString = edtCountValue.getText().toString().trim();
        if (Utils.isStringEmpty(countString)) {
            edtCountValue.setText(minNum + "");
        }
        value++;
        // After the increment, value can only be below minNum if it was already below it. In that
        // case it is reverted and the field is set to minNum.
        if (value < minNum) {
            value--;
            displayToast("亲，数量至少为" + minNum + "哦~");
            edtCountValue.setText(minNum + "");
        } else {
            edtCountValue.setText(String.valueOf(value));
        }
    }

    /**
     * The listener receives every accepted value, including minNum when the field is cleared.
     */
    public void setOnNumChangeListener(OnNumChangeListener callback) {
        this.callback = callback;
    }

    public interface OnNumChangeListener {
        void onNumChange(int value);
    }

    public class OnTextChangeListener implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            String countString = s.toString();
            if (Utils.isStringEmpty(countString)) {
                value = minNum;
                if (AddSubtractView.this.callback != null) {
                    callback.onNumChange(value);
                }
            } else {
                // parseInt throws on text that is not an int, such as a number beyond the int
                // range.
                int count = Integer.parseInt(countString);
                if (count < minNum) {
                    displayToast("亲，数量至少为" + minNum + "哦~");
                    // Writing minNum re-enters this method, which then takes the else branch. For
                    // example, with minNum 2 and typed 1, it ends with value 2 and one listener
                    // call.
                    edtCountValue.setText(minNum + "");
                } else {
                    // Moves the cursor to the end, since programmatic setText places it at the
                    // start.
                    edtCountValue.setSelection(edtCountValue.getText().toString().length());
                    value = count;
                    if (AddSubtractView.this.callback != null) {
                        callback.onNumChange(value);
                    }
                }
            }
        }
    }
}
