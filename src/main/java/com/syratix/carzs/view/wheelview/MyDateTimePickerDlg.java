/*
 * Shows a dialog of up to five scrolling wheels for year, month, day, hour and minute, and reports
 * the picked values through a single static listener. A static factory packs display flags, the
 * year range and an optional start date into the fragment arguments. onCreateView reads them,
 * seeds each wheel from either the current clock or the given date, and wires year and month
 * listeners that rebuild the day wheel for month length and leap years. OK and Cancel call the
 * listener registered with setmCallBack, which must be set before showing; dismissing or
 * cancelling clears it.
 */
package com.syratix.carzs.view.wheelview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.syratix.carzs.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MyDateTimePickerDlg extends DialogFragment implements
        View.OnClickListener {
    /**
     * Bundle keys shared by the factories, onSaveInstanceState and onCreateView, so a value
     * written by one is read back by the others under the same name.
     */
    private static final String Tag_Bundle_Key_Is_Time_Self_Set = "Tag_Bundle_Key_Is_Time_Self_Set",
            Tag_Bundle_Key_Is_Time_Self_Set_Year = "Tag_Bundle_Key_Is_Time_Self_Set_Year",
            Tag_Bundle_Key_Is_Time_Self_Set_Month = "Tag_Bundle_Key_Is_Time_Self_Set_Month",
            Tag_Bundle_Key_Is_Time_Self_Set_Day = "Tag_Bundle_Key_Is_Time_Self_Set_Day",
            Tag_Bundle_Key_Is_Time_Self_Set_Hour = "Tag_Bundle_Key_Is_Time_Self_Set_Hour",
            Tag_Bundle_Key_Is_Time_Self_Set_Minute = "Tag_Bundle_Key_Is_Time_Self_Set_Minute",
            Tag_Bundle_Key_Start_Time = "Tag_Bundle_Key_Start_Time",
            Tag_Bundle_Key_End_Time = "Tag_Bundle_Key_End_Time",
            Tag_Bundle_Key_Hour = "Tag_Bundle_Key_Hour",
            Tag_Bundle_Key_DAY = "Tag_Bundle_Key_DAY",
            Tag_Bundle_Key_Minute = "Tag_Bundle_Key_Minute";
    /**
     * Year range of the year wheel; both values are overwritten from the arguments in
     * onCreateView, where a missing key yields 0.
     */
    private int mDefaultStartYear = 2014, mDefaultEndYear = 2033;
    private Calendar mCalendar;
    /**
     * Picked values filled in onClick, with month and day converted to 1-based numbers.
     */
    private int curr_year, curr_month, curr_day, curr_hour, curr_minute;
    private List<String> list_big;
    private List<String> list_little;
    /**
     * Show flags default to true but are replaced from the arguments; hidden wheels are set to
     * GONE yet are still read in onClick with the value they were seeded with.
     */
    private boolean mIsShowHour = true;
    private boolean mIsShowMinute = true;
    private boolean mIsShowDay = true;
    private WheelView mWvYear, mWvMonth, mWvDay, mWvHours, mWvMins;
    /**
     * Month numbers with 31 and with 30 days, kept as strings and matched against
     * String.valueOf(month + 1); a month in neither list is February.
     */
    private String months_big[] = {"1", "3", "5", "7", "8", "10", "12"}, months_little[] = {
            "4", "6", "9", "11"};
    private boolean mIsSetTimeSelf = false;
    /**
     * Static, so one listener is shared by every instance; it is set through setmCallBack and
     * cleared again when any instance is dismissed or cancelled.
     */
    private static OnDateTimeSetListener mCallBack;

    /**
     * 获得实例(显示时、分)
     */
    public static MyDateTimePickerDlg instance() {
        return instance(true, true, 2014, 2033);
    }

    /**
     * 获得实例（指定是否显示时分）
     */
    public static MyDateTimePickerDlg instance(boolean isShowHour,
                                               boolean isShowMinute) {
        return instance(isShowHour, isShowMinute, 2014, 2033);
    }

    /**
     * 获得实例（指定是否显示时分，开始和结束的年时）
     */
    public static MyDateTimePickerDlg instance(boolean isShowHour,
                                               boolean isShowMinute, int startTime, int endTime) {
        // Leaves the day flag unset, so onCreateView falls back to showing the day wheel.
        MyDateTimePickerDlg instance = new MyDateTimePickerDlg();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Tag_Bundle_Key_Is_Time_Self_Set, false);
        bundle.putBoolean(Tag_Bundle_Key_Hour, isShowHour);
        bundle.putBoolean(Tag_Bundle_Key_Minute, isShowMinute);
        bundle.putInt(Tag_Bundle_Key_Start_Time, startTime);
        bundle.putInt(Tag_Bundle_Key_End_Time, endTime);
        instance.setArguments(bundle);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 获得实例（指定是否显示日时分，开始和结束的年时）
     */
    public static MyDateTimePickerDlg instance(boolean isShowDay, boolean isShowHour,
                                               boolean isShowMinute, int startTime, int endTime) {
        MyDateTimePickerDlg instance = new MyDateTimePickerDlg();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Tag_Bundle_Key_Is_Time_Self_Set, false);
        bundle.putBoolean(Tag_Bundle_Key_DAY, isShowDay);
        bundle.putBoolean(Tag_Bundle_Key_Hour, isShowHour);
        bundle.putBoolean(Tag_Bundle_Key_Minute, isShowMinute);
        bundle.putInt(Tag_Bundle_Key_Start_Time, startTime);
        bundle.putInt(Tag_Bundle_Key_End_Time, endTime);
        instance.setArguments(bundle);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 获得实例（指定是否使用自定的初始时间，开始和结束的年时）
     * 月份从1开始
     */
    public static MyDateTimePickerDlg instance(boolean isSetTimeSelf, int startTime,
                                               int endTime, int curr_years, int curr_month,
                                               int curr_day, int curr_hour,
                                               int curr_minute) {
        // Always shows hour and minute and leaves the day flag unset; the start date is used only
        // when isSetTimeSelf is true.
        MyDateTimePickerDlg instance = new MyDateTimePickerDlg();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Tag_Bundle_Key_Hour, true);
        bundle.putBoolean(Tag_Bundle_Key_Minute, true);
        bundle.putBoolean(Tag_Bundle_Key_Is_Time_Self_Set, isSetTimeSelf);
        bundle.putInt(Tag_Bundle_Key_Is_Time_Self_Set_Year, curr_years);
        bundle.putInt(Tag_Bundle_Key_Is_Time_Self_Set_Month, curr_month);
        bundle.putInt(Tag_Bundle_Key_Is_Time_Self_Set_Day, curr_day);
        bundle.putInt(Tag_Bundle_Key_Is_Time_Self_Set_Hour, curr_hour);
        bundle.putInt(Tag_Bundle_Key_Is_Time_Self_Set_Minute, curr_minute);
        bundle.putInt(Tag_Bundle_Key_Start_Time, startTime);
        bundle.putInt(Tag_Bundle_Key_End_Time, endTime);
        instance.setArguments(bundle);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the flags and year range under the factory keys, so onCreateView can read a saved
        // bundle the same way it reads the arguments.
        super.onSaveInstanceState(outState);
        outState.putBoolean(Tag_Bundle_Key_Is_Time_Self_Set, mIsSetTimeSelf);
        outState.putBoolean(Tag_Bundle_Key_Hour, mIsShowHour);
        outState.putBoolean(Tag_Bundle_Key_Minute, mIsShowMinute);
        outState.putInt(Tag_Bundle_Key_Start_Time, mDefaultStartYear);
        outState.putInt(Tag_Bundle_Key_End_Time, mDefaultEndYear);
    }

    /**
     * 设置回调
     */
    public static void setmCallBack(OnDateTimeSetListener callBack) {
        // Replaces the shared static listener; call it before the dialog is shown, since without
        // one the buttons neither report nor dismiss.
        mCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog styled by the custom_dlg resource.
        setStyle(STYLE_NO_FRAME, R.style.custom_dlg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args;
        // Factory arguments win; the saved state is read only when no arguments were set.
        if (getArguments() != null) {
            args = getArguments();
        } else {
            args = savedInstanceState;
        }
        if (args != null) {
            mIsShowHour = args.getBoolean(Tag_Bundle_Key_Hour);
            // Only the day flag defaults to true, because only the factory taking isShowDay writes
            // it; other missing booleans read as false and ints as 0.
            mIsShowDay = args.getBoolean(Tag_Bundle_Key_DAY, true);
            mIsShowMinute = args.getBoolean(Tag_Bundle_Key_Minute);
            mDefaultStartYear = args.getInt(Tag_Bundle_Key_Start_Time);
            mDefaultEndYear = args.getInt(Tag_Bundle_Key_End_Time);
            mIsSetTimeSelf = args.getBoolean(Tag_Bundle_Key_Is_Time_Self_Set);
        }
        View view = inflater.inflate(R.layout.show_time_select_dlg, null);
        int year = 0, month = 0, day = 0, hour = 0, minute = 0;
        // Without a self-set date the wheels start at the current time; Calendar.MONTH is 0-based,
        // matching the month wheel's index, where index 0 shows 1.
        if (!mIsSetTimeSelf) {
            mCalendar = Calendar.getInstance();
            year = mCalendar.get(Calendar.YEAR);
            month = mCalendar.get(Calendar.MONTH);
            day = mCalendar.get(Calendar.DAY_OF_MONTH);
            hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            minute = mCalendar.get(Calendar.MINUTE);
        } else {
            if (args != null) {
                year = args.getInt(Tag_Bundle_Key_Is_Time_Self_Set_Year);
                month = args.getInt(Tag_Bundle_Key_Is_Time_Self_Set_Month);
                // The caller passes a 1-based month, so it is shifted to the wheel's 0-based
                // index, e.g. 3 becomes index 2.
                --month;
                if (month < 0) {
                    month = 12;
                }
                day = args.getInt(Tag_Bundle_Key_Is_Time_Self_Set_Day);
                hour = args.getInt(Tag_Bundle_Key_Is_Time_Self_Set_Hour);
                minute = args.getInt(Tag_Bundle_Key_Is_Time_Self_Set_Minute);
            }
        }
        // Fixed-size list views over the month arrays, used only for contains checks.
        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Text size in pixels from the h3 dimension, applied to all five wheels at the end.
        int textSize = getResources().getDimensionPixelSize(R.dimen.h3);
        mWvYear = (WheelView) view.findViewById(R.id.year);
        mWvYear.setAdapter(new NumericWheelAdapter(mDefaultStartYear, mDefaultEndYear));// 设置"年"的显示数据
        mWvYear.setCyclic(true);// 可循环滚动
        mWvYear.setLabel("年");// 添加文字
        // The index is the offset from the first year, e.g. with range 2014 to 2033 the year 2024
        // becomes index 10.
        mWvYear.setCurrentItem(year - mDefaultStartYear);// 初始化时显示的数据

        mWvMonth = (WheelView) view.findViewById(R.id.month);
        mWvMonth.setAdapter(new NumericWheelAdapter(1, 12));// 设置"月"的显示数据
        mWvMonth.setCyclic(true);// 可循环滚动
        mWvMonth.setLabel("月");// 添加文字
        mWvMonth.setCurrentItem(month);// 初始化时显示的数据

        mWvDay = (WheelView) view.findViewById(R.id.day);
        // The day range is picked from the 1-based month: 31 or 30 days from the lists, otherwise
        // February with 29 days in leap years (divisible by 4 but not 100, or by 400; 2000 and
        // 2024 yes, 1900 no).
        mWvDay.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(month + 1))) {
            mWvDay.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            mWvDay.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                mWvDay.setAdapter(new NumericWheelAdapter(1, 29));
            else
                mWvDay.setAdapter(new NumericWheelAdapter(1, 28));
        }
        mWvDay.setLabel("日");
        // The day wheel starts at 1, so day 15 is index 14; the hour and minute adapters start at
        // 0, so their values are used as indices unchanged.
        mWvDay.setCurrentItem(day - 1);

        mWvHours = (WheelView) view.findViewById(R.id.hour);
        mWvHours.setAdapter(new NumericWheelAdapter(0, 23));// 设置"时"的显示数据
        mWvHours.setCyclic(true);// 可循环滚动
        mWvHours.setCurrentItem(hour);// 初始化时显示的数据

        mWvMins = (WheelView) view.findViewById(R.id.mins);
        // The format pads minutes to two digits, so 5 is shown as 05.
        mWvMins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        mWvMins.setCyclic(true);// 可循环滚动
        mWvMins.setCurrentItem(minute);// 初始化时显示的数据

        if (!mIsShowHour) {
            mWvHours.setVisibility(View.GONE);
        }
        if (!mIsShowMinute) {
            mWvMins.setVisibility(View.GONE);
        }
        if (!mIsShowDay) {
            mWvDay.setVisibility(View.GONE);
        }
        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the day adapter for the new year using the month wheel's current item,
                // so February switches between 28 and 29.
                int year_num = newValue + mDefaultStartYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(mWvMonth
                        .getCurrentItem() + 1))) {
                    mWvDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(mWvMonth
                        .getCurrentItem() + 1))) {
                    mWvDay.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((year_num % 4 == 0) && (year_num % 100 != 0))
                            || (year_num % 400 == 0))
                        mWvDay.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        mWvDay.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index 0 is month 1; the leap test uses the year wheel's current item plus
                // the first year.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    mWvDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    mWvDay.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((mWvYear.getCurrentItem() + mDefaultStartYear) % 4 == 0 && (mWvYear
                            .getCurrentItem() + mDefaultStartYear) % 100 != 0)
                            || (mWvYear.getCurrentItem() + mDefaultStartYear) % 400 == 0)
                        mWvDay.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        mWvDay.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // 添加"年"监听
        mWvYear.addChangingListener(wheelListener_year);
        // 添加"月"监听
        mWvMonth.addChangingListener(wheelListener_month);
        mWvDay.TEXT_SIZE = textSize;
        mWvHours.TEXT_SIZE = textSize;
        mWvMins.TEXT_SIZE = textSize;
        mWvMonth.TEXT_SIZE = textSize;
        mWvYear.TEXT_SIZE = textSize;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the layout width on the window's attribute object to 90 percent of the display
        // width.
        WindowManager.LayoutParams lp = getDialog().getWindow()
                .getAttributes();
        lp.width = (int) (0.9F * getActivity().getWindowManager()
                .getDefaultDisplay().getWidth());
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Turns wheel indices back into values: the year adds the first year, month and
                // day add 1, and hour and minute are taken as they are.
                curr_year = mWvYear.getCurrentItem() + mDefaultStartYear;
                curr_month = mWvMonth.getCurrentItem() + 1;
                curr_day = mWvDay.getCurrentItem() + 1;
                curr_hour = mWvHours.getCurrentItem();
                curr_minute = mWvMins.getCurrentItem();
                // The listener gets the values, and the dialog is dismissed, only when a listener
                // is registered.
                if (mCallBack != null) {
                    mCallBack.onDateTimeSet(curr_year, curr_month, curr_day, curr_hour,
                            curr_minute);
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                // Cancel reports through the same listener and likewise dismisses only when one
                // exists.
                if (mCallBack != null) {
                    mCallBack.onDateTimeCancel();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the static listener here means each new showing needs setmCallBack called
        // again.
        mCallBack = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mCallBack = null;
    }

    /**
     * Receives the picked values with 1-based month and day, or a cancel notice when the Cancel
     * text is tapped.
     */
    public interface OnDateTimeSetListener {
        /**
         * 确认
         */
        void onDateTimeSet(int year, int month, int day, int hour, int minute);

        /**
         * 取消
         */
        public void onDateTimeCancel();
    }
}
