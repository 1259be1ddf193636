/*
 * A quick-setting button made of an icon, a dropdown arrow and a title, all looked up from the
 * inflated layout once inflation finishes. Every other method uses those child fields, so none may
 * be called before onFinishInflate. The title's bottom padding changes with its line count,
 * selected and enabled states are copied to all three children, and the icon turns a quarter turn
 * on each rotateIcon call.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.print.mobilephotoprint.R;

/**
 * The quick settings button.
 *
 */
public class QuickSettingView extends FrameLayout {

    private ImageView mImageView;
    private ImageView mDropdownIcon;

    private TextView mTextView;

    /**
     * Current icon rotation in degrees, cycling through 0, 90, 180 and 270.
     */
    private int mIconRotateAngle = 0;

    /**
     * Bottom padding taken from the layout and restored whenever the title fits on one line.
     */
    private int mDefaultTextPaddingBottom;

    public QuickSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (ImageView) findViewById(R.id.quick_settings_button_image);
        mDropdownIcon = (ImageView) findViewById(R.id.quick_settings_dropdown_icon);
        mTextView = (TextView) findViewById(R.id.quick_settings_button_name);
        mDefaultTextPaddingBottom = mTextView.getPaddingBottom();
    }

    public void setSettingIcon(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setSettingTitle(String title) {
        if(TextUtils.isEmpty(title)) {
            // Rejects null and empty titles.
            throw new IllegalArgumentException("Title is null or empty");
        }

        mTextView.setText(title);
        // The line count is known only after layout, so the padding check is posted to run once
        // the new text has been laid out.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                if(mTextView.getLineCount() > 1) {
                    // A two-line title zeroes the left, top and right padding and uses the
                    // two-line bottom dimension, while the one-line branch keeps the current sides
                    // and restores the original bottom.
                    mTextView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.preview_quick_settings_text_padding_bottom_two_line));
                } else {
                    mTextView.setPadding(mTextView.getPaddingLeft(), mTextView.getPaddingTop(), mTextView.getPaddingRight(), mDefaultTextPaddingBottom);
                }
            }
        });
    }

    public String getSettingTitle() {
        return mTextView.getText().toString();
    }

    public void setDropdownIconVisible(boolean visible) {
        mDropdownIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        mImageView.setSelected(selected);
        mDropdownIcon.setSelected(selected);
        mTextView.setSelected(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        mImageView.setEnabled(enabled);
        mDropdownIcon.setEnabled(enabled);
        mTextView.setEnabled(enabled);

        // Disabled icons are dimmed to 0.3 alpha and the text further, to 0.2.
        mImageView.setAlpha(enabled ? 1.0f : 0.3f);
        mDropdownIcon.setAlpha(enabled ? 1.0f : 0.3f);
        mTextView.setAlpha(enabled ? 1.0f : 0.2f);
    }

    public void rotateIcon() {
        // For example, 270 + 90 = 360, and 360 % 360 = 0, which brings the icon back upright.
        mIconRotateAngle = (mIconRotateAngle + 90) % 360;
        // Pivots on the icon's centre using its measured size; before measurement that size is 0,
        // so the pivot falls on the top-left corner.
        mImageView.setPivotX(mImageView.getMeasuredWidth() * 0.5f);
        mImageView.setPivotY(mImageView.getMeasuredHeight() * 0.5f);
        mImageView.setRotation(mIconRotateAngle);

    }
}
