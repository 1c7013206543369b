/*
 * Combines an icon, a hinted text field with an error line, and an eye toggle into one input view,
 * configured from the ETInputView XML attributes. initView inflates the layout and reads the hint,
 * icon and password flag. It tints the field's underline by theme, picks the input type, and wires
 * the eye toggle for password fields. The view listens to its own EditText, so any edit clears an
 * error shown through showError. getText and getEditText read the field once construction has run
 * initView.
 */
package com.et.reader.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.et.go.R;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.util.Utils;

public class ETInputView extends FrameLayout implements TextWatcher{
    /**
     * Assigned in initView, which every constructor calls, so it is set before any public method
     * can run.
     */
    private EditText editText;
    private TextInputLayout textInputLayout;
    private Context mContext;
    public ETInputView(Context context) {
        super(context);
        initView(null);
    }

    public ETInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ETInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }


    /**
     * Attribute indices follow R.styleable.ETInputView: 0 hint, 1 icon resource, 2 password flag.
     * An absent icon leaves the icon view without a drawable.
     */
    private void initView(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_et_input, this, true);

        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.ETInputView, 0, 0);

        String hint = arr.getString(0);
        int iconRes = arr.getResourceId(1, 0);
        final Drawable inputImage = iconRes != 0 ? ContextCompat.getDrawable(getContext(), iconRes) : null;
        boolean password = arr.getBoolean(2, false);

        ((ImageView) findViewById(R.id.icon_input)).setImageDrawable(inputImage);
        editText = (EditText) findViewById(R.id.et_input_text);
        editText.addTextChangedListener(this);
        // mutate() gives this field its own copy of the background, so the colour filter does not
        // tint other EditTexts that share the same drawable resource.
        Drawable mDrawable_edittext = editText.getBackground().mutate();
        mDrawable_edittext.setColorFilter(getCurrentThemeBackgroundColor(), PorterDuff.Mode.SRC_ATOP);

        // View.setBackground exists only from API 16, so older devices fall back to the deprecated
        // setter with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackground(mDrawable_edittext);
        } else {
            //noinspection deprecation
            editText.setBackgroundDrawable(mDrawable_edittext);
        }
        Utils.setFonts(mContext, findViewById(R.id.et_input_text));
        textInputLayout = (TextInputLayout) findViewById(R.id.til_input);
        textInputLayout.setHint(hint);
        // Turns on the error area so that showError can show or clear text under the field.
        textInputLayout.setErrorEnabled(true);

        // Password fields hide their characters; other fields turn off keyboard suggestions.
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {

            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        ImageView ivIconEye = (ImageView) findViewById(R.id.iv_icon_eye);
        // The eye toggle appears only for password fields, so the click handler below only matters
        // in that case.
        ivIconEye.setVisibility(!password ? GONE : VISIBLE);

        ivIconEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state doubles as "text revealed". From the initial unselected
                // password state, the first tap selects and shows plain text, and a second tap
                // deselects and masks it again.
                v.setSelected(!v.isSelected());
                editText.setInputType(!v.isSelected() ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // Changing the input type can move the caret, so it is put back after the last
                // character.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Default and Sepia themes give a grey tint and NightMode gives white. Any other theme leaves
     * the colour at 0, which is fully transparent.
     */
    private int getCurrentThemeBackgroundColor() {
        int theme = AppThemeChanger.getCurrentTheme(getContext());
        int color = 0;
        if (theme == R.style.DefaultTheme) {
            color = Color.parseColor("#979797");
        }
        if (theme == R.style.NightModeTheme) {
            color = Color.WHITE;
        }
        if (theme == R.style.SepiaTheme) {
            color = Color.parseColor("#979797");
        }

        return color;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText(){
        return editText.getText().toString();
    }

    /**
     * Passing null clears the message, which is how afterTextChanged resets it.
     */
    public void showError(String error) {
        textInputLayout.setError(error);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so a validation error vanishes as soon as the user changes the
        // text.
        showError(null);
    }
}
