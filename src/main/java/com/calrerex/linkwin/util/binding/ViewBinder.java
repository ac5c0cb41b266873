/*
 * Keeps Android widgets and bean fields in step by field name, doing every read and write through
 * BeanAccess. Each two-way bind method copies the field's current value into the view and then
 * attaches a listener that writes user changes back. This covers checkable buttons, radio sets and
 * text views. bindFormattedText only fills the view. The date picker helpers edit a TextView's
 * text, which a text binding on that view then carries into the bean. The ById variants look the
 * view up in the activity and do nothing when it is absent or of another type.
 */
package com.calrerex.linkwin.util.binding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class ViewBinder {
    /**
     * Writes the full text to the bean after each edit, and setFieldValue parses it when the field
     * is numeric.
     */
    static class TextWatcherBinding implements TextWatcher {
        Object target;
        String fieldName;
        private TextView boundView;

        public TextWatcherBinding(Object target, String fieldName) {
            super();
            this.target = target;
            this.fieldName = fieldName;
        }

        /**
         * @param boundView the boundView to set
         */
        public void setBoundView(TextView boundView) {
            this.boundView = boundView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            BeanAccess.setFieldValue(target, fieldName, text);
            // Only the changeOver binding gets a bound view, so this length rule touches no other
            // field. For example "0.5" parses below 1 and caps input at 4 characters, while "12"
            // allows 6. setFilters replaces every filter on the view, and empty text keeps the
            // current cap.
            if (boundView != null && fieldName.equals("changeOver")) {
                if (!StringUtils.isEmpty(text)) {
                    // values below 1 allow 4 characters, larger values 6
                    if (NumberFormatUtils.parseFloatSafe(text) < 1) {
                        InputFilter[] filters = { new InputFilter.LengthFilter(4) };
                        boundView.setFilters(filters);
                    } else {
                        InputFilter[] filters = { new InputFilter.LengthFilter(6) };
                        boundView.setFilters(filters);
                    }
                }
            }
        }
    }

    /**
     * Writes the checked state as a Boolean, which needs a public setter taking the field's
     * boolean type.
     */
    static class CheckedChangeBinding implements CompoundButton.OnCheckedChangeListener {
        Object target;
        String fieldName;

        public CheckedChangeBinding(Object target, String fieldName) {
            super();
            this.target = target;
            this.fieldName = fieldName;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            BeanAccess.setFieldValue(target, fieldName, isChecked);
        }
    }

    private ViewBinder() {

    }

    /* CompoundButton */
    public static void bindCheckedById(Activity activity, int resourceId, Object target, String fieldName) {
        View view = activity.findViewById(resourceId);
        if (view != null && view instanceof CompoundButton) {
            bindChecked((CompoundButton) view, target, fieldName);
        }
    }

    /**
     * The state is applied before the listener is attached, so this initial sync does not write
     * back. A null field or missing getter leaves the button as it was.
     */
    public static void bindChecked(CompoundButton button, Object target, String fieldName) {
        Boolean isChecked = BeanAccess.getTypedFieldValue(target, fieldName, Boolean.class);
        if (isChecked != null) {
            button.setChecked(isChecked);
        }
        button.setOnCheckedChangeListener(new CheckedChangeBinding(target, fieldName));
    }

    /* RadioGroup <radio resourceId, field value> */
    public static void bindRadioGroupById(Activity activity, int resourceId, final Map<Integer, Integer> idValueMap, final Object target, final String fieldName) {
        View view = activity.findViewById(resourceId);
        if (view != null && view instanceof ViewGroup) {
            bindRadioGroup((ViewGroup) view, idValueMap, target, fieldName);
        }
    }

    /**
     * idValueMap maps each radio view id to the field value it stands for. The radio whose value
     * equals the current field value is checked, and a Long field never equals an Integer entry. A
     * click unchecks the other mapped radios, checks the clicked one and writes its value.
     */
    public static void bindRadioGroup(final ViewGroup group, final Map<Integer, Integer> idValueMap, final Object target, final String fieldName) {
        Object o = BeanAccess.getFieldValue(target, fieldName);
        for (final Map.Entry<Integer, Integer> entry : idValueMap.entrySet()) {
            View radio = group.findViewById(entry.getKey());
            if (radio == null) {
                continue;
            }
            if (o != null && o.equals(entry.getValue())) {
                setCheckedRecursive(radio, true);
            }
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateRadioChecked(group, idValueMap, v.getId());
                    Integer value = entry.getValue();
                    BeanAccess.setFieldValue(target, fieldName, value);
                }
            });

        }
    }

    /* TextView */
    public static void bindTextById(Activity activity, int resourceId, Object target, String fieldName) {
        View view = activity.findViewById(resourceId);
        if (view != null && view instanceof TextView) {
            bindText((TextView) view, target, fieldName);
        }
    }

    /**
     * The text comes from convertToString, so a zero number shows as empty. The watcher is added
     * after setText, so the initial fill does not write back.
     */
    public static void bindText(TextView textView, Object target, String fieldName) {
        String text = BeanAccess.getTypedFieldValue(target, fieldName, String.class);
        textView.setText(text);
        TextWatcherBinding binding = new TextWatcherBinding(target, fieldName);
        if (fieldName.equals("changeOver")) {
            binding.setBoundView(textView);
        }
        textView.addTextChangedListener(binding);
    }

    public static void bindFormattedTextById(Activity activity, int resourceId, Object target, String fieldName, String fmt) {
        View view = activity.findViewById(resourceId);
        if (view != null && view instanceof TextView) {
            bindFormattedText((TextView) view, target, fieldName, fmt);
        }
    }

    /**
     * A String is shown as is, a Long as formatted millis, and a null field as the current time.
     * Other types leave the text unchanged.
     */
    public static void bindFormattedText(TextView textView, Object target, String fieldName, String fmt) {
        Object o = BeanAccess.getFieldValue(target, fieldName);
        if (o != null) {
            if (o instanceof String) {
                textView.setText((String) o);
            } else if (o instanceof Long) {
                textView.setText(DateUtil.formatMillis((Long) o, fmt));
            }
        } else {
            textView.setText(DateUtil.formatNow(fmt));
        }
    }

    /* DatePicker onClick */
    public static void bindDatePickerOnClickById(final Activity activity, int dateViewId, final int title, final String fmt, final boolean restrictRange) {
        View view = activity.findViewById(dateViewId);
        if (view != null && view instanceof TextView) {
            final TextView textView = (TextView) view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(activity, textView, title, fmt, restrictRange);
                }
            });
        }
    }

    @SuppressLint("NewApi")
    public static void showDatePicker(Context context, final TextView textView, final int title, final String fmt, final boolean restrictRange) {
        Date date = DateUtil.parseDate(textView.getText().toString(), fmt);
        if (date == null) {
            date = new Date();
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1: month index 2 is written as 3.
                // The string then passes through DateUtil.reformat with yyyy-MM-dd as both input
                // and output pattern.
                String value = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                value = DateUtil.reformat(value, "yyyy-MM-dd", "yyyy-MM-dd");
                textView.setText(value);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, datePickerListener, year, monthOfYear, dayOfMonth);
        Window dialogWindow = datePickerDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnim);
        datePickerDialog.setTitle(title);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // With restrictRange, dates after now cannot be picked. If DateUtil.toMillis fails, the
        // exception is printed and the dialog still opens with only the upper bound.
        if (restrictRange) {
            try {
                datePicker.setMaxDate(System.currentTimeMillis());
                datePicker.setMinDate(DateUtil.toMillis("2000-01-01"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hides the calendar view so only the date spinners show; the method does not exist below
        // API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB/*API 11*/) {
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
        }
        datePickerDialog.show();
    }

    /* Private Util Methods */
    private static void updateRadioChecked(final ViewGroup group, final Map<Integer, Integer> idValueMap, int checkedId) {

        for (Map.Entry<Integer, Integer> entry : idValueMap.entrySet()) {
            View radio = group.findViewById(entry.getKey());
            if (radio == null) {
                continue;
            }
            setCheckedRecursive(radio, (radio.getId() == checkedId) ? true : false);
        }
    }

    /**
     * Sets the state on a CompoundButton and on each CompoundButton nested in a ViewGroup, depth
     * first, so a mapped id may name a layout that wraps the actual radio.
     */
    private static void setCheckedRecursive(View view, boolean checked) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setCheckedRecursive(group.getChildAt(i), checked);
            }
        }
    }
}
