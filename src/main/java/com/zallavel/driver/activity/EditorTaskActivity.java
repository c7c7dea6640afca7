/*
 * Edits an existing scheduling record: it fetches the record by the id passed in the intent, fills
 * the fixed fields, and builds one editor row for each customize entry in the record's extend
 * data. Each row writes its input straight back into its OpenCustomize object, and the whole list
 * is kept as the tag of the custom layout so that a save can serialize it. A row is either
 * inserted after the fixed field named by its driverPos or appended to the custom layout.
 * Submitting checks the start and end points, then uploads local images one at a time, each
 * success re-entering the save. It then sends an update request; when that succeeds, the screen
 * returns a reload result and closes.
 */
package com.zallavel.driver.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zallavel.driver.R;
import com.zallavel.driver.dialog.CalendarDialog;
import com.zallavel.driver.dialog.CustomizeValueDialog;
import com.zallavel.driver.factory.GalleryImageFactory;
import com.zallavel.driver.factory.OSSHelper;
import com.zallavel.driver.utils.Constants;
import com.zallavel.driver.utils.DateUtil;
import com.zallavel.driver.view.MaterialEditTextClear;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.UpdateSchedulingReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenExtend;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.KeyboardUtils;
import com.work.util.PhoneUtils;
import com.work.util.ToastUtil;
import com.workstation.factory.ImageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the shared click listener for the four date and time fields and the submit button,
 * dispatching on the view id in onClick.
 */
public class EditorTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parent of the fixed fields; indexOfChild on it finds where anchored customize rows are
     * inserted, so those fields must be its direct children for anchoring to work.
     */
    private LinearLayout mContainer;
    private EditText mCustomerName;
    private EditText mContactsName;
    private EditText mContactsPhone;
    private EditText mOrderType;
    private EditText mStartPoint;
    private EditText mEndPoint;
    private EditText mSDate;
    private EditText mSTime;
    private EditText mEDate;
    private EditText mETime;
    /**
     * Besides holding the rows that have no anchor, its tag carries the List of OpenCustomize that
     * extendCustomize serializes on save.
     */
    private LinearLayout mCustomLayout;
    private EditText mDriverMessage;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mContainer = findViewById(R.id.container);
        mCustomerName = findViewById(R.id.customer_name);
        mContactsName = findViewById(R.id.contacts_name);
        mContactsPhone = findViewById(R.id.contacts_phone);
        mOrderType = findViewById(R.id.order_type);
        mStartPoint = findViewById(R.id.start_point);
        mEndPoint = findViewById(R.id.end_point);
        mSDate = findViewById(R.id.s_date);
        mSTime = findViewById(R.id.s_time);
        mEDate = findViewById(R.id.e_date);
        mETime = findViewById(R.id.e_time);
        mCustomLayout = findViewById(R.id.custom_layout);
        // Without a loaded extend, a save sends an empty customize list.
        mCustomLayout.setTag(new ArrayList<OpenCustomize>());
        mDriverMessage = findViewById(R.id.driver_message);
        mSDate.setOnClickListener(this);
        mSTime.setOnClickListener(this);
        mEDate.setOnClickListener(this);
        mETime.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        GetSchedulingFromIdReq work = new GetSchedulingFromIdReq();
        // The id extra is keyed by this class's simple name, and addSaveTask reads the same key to
        // send back as the scheduling id.
        work.setId(getIntent().getStringExtra(EditorTaskActivity.class.getSimpleName()));
        // Passing this as the callback routes the response to onResult.
        Cheoa.getSession().getSchedulingFromId(work, this);
    }

    /**
     * Runs in two passes. With isDelay false, it builds every row, appends rows without an anchor
     * to the custom layout, collects anchored entries in delay, stores the full list as the
     * layout's tag, and then calls itself once with the reversed delay list and isDelay true. That
     * second call rebuilds those rows and inserts each one right after its fixed field.
     */
    protected void addCustomizeEditor(List<OpenCustomize> list, boolean isDelay) {
        // delay is only allocated in the first pass; in the second pass every entry has an anchor,
        // so the branch that adds to delay is not reached.
        List<OpenCustomize> delay = null;
        if (!isDelay) {
            delay = new ArrayList<>();
        }
        for (final OpenCustomize customize : list) {
            int showDriver = customize.getShowDriver();
            int driverEdit = customize.getDriverEdit();
            int isRequired = customize.getIsRequired();
            int type = customize.getType();
            View itemView = null;
            // Captured once for the initial display; later edits go straight into customize
            // through the callbacks below.
            final String value = customize.getValue();
            // Type 7 is an image row. The gallery callbacks store the chosen local path, or an
            // empty string on delete, as the entry's value.
            if (type == 7) {
                itemView = mInflater.inflate(R.layout.scheduling_customize_img, mCustomLayout, false);
                ((TextView) itemView.findViewById(R.id.name)).setText(customize.getName());
                final SimpleDraweeView uriView = itemView.findViewById(R.id.image);
                final ImageView clearPhoto = itemView.findViewById(R.id.image_delete);
                GalleryImageFactory.onSelectSingleImage(uriView, clearPhoto, new GalleryImageFactory.OnHandlerGalleryImageChangeListener() {
                    @Override
                    public void onSelectPhoto(PhotoInfo photoInfo) {
                        customize.setValue(photoInfo.getPhotoPath());
                    }

                    @Override
                    public void onDeletePhoto() {
                        customize.setValue("");
                    }
                });
                // An existing value is shown with its delete button visible. extendCustomize later
                // treats any value not starting with http as a file that still needs uploading.
                if (!TextUtils.isEmpty(value)) {
                    uriView.setTag(value);
                    ImageHelper.getInstance().loadImageWork(uriView, value);
                    clearPhoto.setVisibility(View.VISIBLE);
                }
                // Runs after the block above, so when driverEdit is not 2 the delete button is
                // hidden even when an image is loaded.
                if (driverEdit != 2) {
                    clearPhoto.setVisibility(View.GONE);
                }
            } else {
                itemView = mInflater.inflate(R.layout.scheduling_customize_editor, mCustomLayout, false);
                final MaterialEditTextClear materialEditText = itemView.findViewById(R.id.customize_editor);
                // Bit test on isRequired: 2 or 3 gives (isRequired & 2) > 0 and sets a minimum of
                // one character, while 0 or 1 leaves the field unconstrained.
                if ((isRequired & 2) > 0) {
                    materialEditText.setMinCharacters(1);
                }
                // The text is set before the watcher is attached, so the initial value is not
                // written back. It stays untrimmed until the user edits the field.
                materialEditText.setText(value);
                materialEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Writes the trimmed text into the same OpenCustomize object that the
                        // layout's tag list holds, so a save sees every edit without reading the
                        // views.
                        customize.setValue(s.toString().trim());
                    }
                });
                materialEditText.setFloatingLabelText(customize.getName());

                // Disables editing only; the row stays visible unless showDriver hides it below.
                if (driverEdit != 2) {
                    materialEditText.setEnabled(false);
                }
                // Non-image types outside 1 to 6 keep a plain editor, with no hint or input
                // restriction.
                switch (type) {
                    case 1:
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_1, customize.getName()));
                        break;
                    case 2:
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(R.string.hint_customize_input_2);
                        materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 3:
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(R.string.hint_customize_input_3);
                        // DigitsKeyListener(false, true) accepts digits with a decimal point and
                        // no sign.
                        materialEditText.setKeyListener(new DigitsKeyListener(false, true));
                        break;
                    case 4:
                        // Making the field unfocusable means a tap reaches the click listener and
                        // opens a picker instead of the keyboard; types 5 and 6 do the same.
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(R.string.hint_customize_input_4);
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is built on the first tap and cached in the editor's
                                // own tag, so later taps reuse it along with its listener.
                                CalendarDialog calendarDialog = (CalendarDialog) materialEditText.getTag();
                                if (calendarDialog == null) {
                                    Calendar max = Calendar.getInstance();
                                    // Caps the selectable day through setMax. Calendar months
                                    // count from zero, so 11 is the twelfth month.
                                    max.set(2030, 11, 30);
                                    calendarDialog = CalendarDialog.newInstance(EditorTaskActivity.this, false).setMax(max);
                                    final CalendarDialog finalCalendarDialog = calendarDialog;
                                    calendarDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                                        @Override
                                        public void onSelectDate(int year, int month, int day) {
                                            super.onSelectDate(year, month, day);
                                            // The dialog's month is shifted by one before
                                            // formatting, so month 0 is formatted as 1. setText
                                            // then fires the watcher, which stores the date in
                                            // customize.
                                            String date = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                                            materialEditText.setText(date);
                                            finalCalendarDialog.dismiss();
                                        }
                                    });
                                    materialEditText.setTag(calendarDialog);
                                }
                                // When the field already holds a date, it is parsed back with
                                // DateUtil.getLongTime so the dialog opens on that day.
                                String text = String.valueOf(materialEditText.getText()).trim();
                                if (!TextUtils.isEmpty(text)) {
                                    Calendar select = Calendar.getInstance();
                                    select.setTimeInMillis(DateUtil.getLongTime(text));
                                    calendarDialog.setSelectDay(select);
                                }
                                // The entry id serves as the fragment tag, so each customize
                                // field's dialog is tagged separately.
                                calendarDialog.show(getSupportFragmentManager(), customize.getId());
                            }
                        });
                        break;
                    case 5:
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(R.string.hint_customize_input_5);
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hides the keyboard before the picker appears; the picker is
                                // cached in the editor's tag like the date dialog.
                                KeyboardUtils.hideSoftInput(EditorTaskActivity.this);
                                TimePickerView timePickerView = (TimePickerView) materialEditText.getTag();
                                if (timePickerView == null) {
                                    timePickerView = new TimePickerBuilder(EditorTaskActivity.this, new OnTimeSelectListener() {
                                        @Override
                                        public void onTimeSelect(Date date, View v) {
                                            // Formats the chosen time as hours and minutes;
                                            // setText triggers the watcher that stores it.
                                            String value = DateUtil.getHHmm(date.getTime());
                                            materialEditText.setText(value);
                                        }
                                    }).setTitleText(getString(R.string.hint_customize_input_5))
                                            .setType(new boolean[]{false, false, false, true, true, false})
                                            .setSubmitColor(ContextCompat.getColor(EditorTaskActivity.this, R.color.defaultColorPrimary))
                                            .setCancelColor(ContextCompat.getColor(EditorTaskActivity.this, R.color.defaultColorPrimary))
                                            .build();
                                    materialEditText.setTag(timePickerView);
                                }
                                timePickerView.show();
                            }
                        });
                        break;
                    case 6:
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_6, customize.getName()));
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomizeValueDialog valueDialog = (CustomizeValueDialog) materialEditText.getTag();
                                if (valueDialog == null) {
                                    valueDialog = new CustomizeValueDialog();
                                    // The option list is read from getListValue only when the
                                    // dialog is first built, and it is not refreshed on later
                                    // taps.
                                    valueDialog.setNewData(customize.getListValue());
                                    valueDialog.setTitle(customize.getName());
                                    valueDialog.setOnCustomizeClickListener(new CustomizeValueDialog.OnCustomizeClickListener() {
                                        @Override
                                        public void onClick(String value) {
                                            materialEditText.setText(value);
                                        }
                                    });
                                    materialEditText.setTag(valueDialog);
                                }
                                valueDialog.show(getSupportFragmentManager(), customize.getId());
                            }
                        });
                        break;
                }
            }
            // A hidden row stays in the list and is still serialized on save, carrying its current
            // value.
            if (showDriver != 2) {
                itemView.setVisibility(View.GONE);
            }
            // Maps driverPos to one of eleven fixed fields. Any other string leaves position at
            // -1, so the row goes to the custom layout.
            String driverPos = customize.getDriverPos();
            int position = -1;
            int index = -1;
            switch (driverPos) {
                case "customerName":
                    position = 0;
                    break;
                case "contactsName":
                    position = 1;
                    break;
                case "contactsPhone":
                    position = 2;
                    break;
                case "orderType":
                    position = 3;
                    break;
                case "startStop":
                    position = 4;
                    break;
                case "endStop":
                    position = 5;
                    break;
                case "startDate":
                    position = 6;
                    break;
                case "startTime":
                    position = 7;
                    break;
                case "endDate":
                    position = 8;
                    break;
                case "endTime":
                    position = 9;
                    break;
                case "driverMessage":
                    position = 10;
                    break;
                default:
                    break;
            }
            // indexOfChild returns -1 when the field is not a direct child of mContainer, which
            // also sends the row to the custom layout.
            switch (position) {
                case 0:
                    index = mContainer.indexOfChild(mCustomerName);
                    break;
                case 1:
                    index = mContainer.indexOfChild(mContactsName);
                    break;
                case 2:
                    index = mContainer.indexOfChild(mContactsPhone);
                    break;
                case 3:
                    index = mContainer.indexOfChild(mOrderType);
                    break;
                case 4:
                    index = mContainer.indexOfChild(mStartPoint);
                    break;
                case 5:
                    index = mContainer.indexOfChild(mEndPoint);
                    break;
                case 6:
                    index = mContainer.indexOfChild(mSDate);
                    break;
                case 7:
                    index = mContainer.indexOfChild(mSTime);
                    break;
                case 8:
                    index = mContainer.indexOfChild(mEDate);
                    break;
                case 9:
                    index = mContainer.indexOfChild(mETime);
                    break;
                case 10:
                    index = mContainer.indexOfChild(mDriverMessage);
                    break;
                default:
                    break;
            }
            if (index == -1) {
                mCustomLayout.addView(itemView);
            } else {
                if (isDelay) {
                    // Pre-increment inserts right after the anchor field; for example, an anchor
                    // at index 4 puts the row at index 5.
                    mContainer.addView(itemView, ++index);
                } else {
                    delay.add(customize);
                }
            }
        }
        // The tag gets the full list, including anchored and hidden entries, so a save serializes
        // all of them whatever view holds their row.
        if (!isDelay) {
            mCustomLayout.setTag(list);
            if (delay.size() > 0) {
                // Each insert goes directly after its anchor, pushing earlier inserts down, so
                // reversing keeps the original order. If entries A then B both name startStop, the
                // reversed pass inserts B and then A, leaving start point, A, B.
                Collections.reverse(delay);

                addCustomizeEditor(delay, true);
            }
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            // The update is recognized by its request type and the fetch by its response type; a
            // successful update sends back ReloadCode and closes the screen.
            if (request instanceof UpdateSchedulingReq) {
                setResult(Constants.ReloadCode);
                finish();
            } else if (response instanceof GetSchedulingFromIdResp) {
                OpenScheduling scheduling = ((GetSchedulingFromIdResp) response).getData();
                mCustomerName.setText(scheduling.getCustomerName());
                mContactsName.setText(scheduling.getContactsName());
                final String phone = scheduling.getContactsPhone();
                mContactsPhone.setText(phone);
                // A tap dials the contact only when a phone number came back; otherwise the field
                // gets no click handler.
                if(!TextUtils.isEmpty(phone)) {
                    mContactsPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtils.dial(EditorTaskActivity.this, phone);
                        }
                    });
                }
                mOrderType.setText(scheduling.getOrderType());
                mStartPoint.setText(scheduling.getStartStop());
                mEndPoint.setText(scheduling.getEndStop());
                mSDate.setText(scheduling.getStartDate());
                mSTime.setText(scheduling.getStartTime());
                mEDate.setText(scheduling.getEndDate());
                mETime.setText(scheduling.getEndTime());
                mDriverMessage.setText(scheduling.getDriverMessage());
                // Clears earlier rows from the custom layout before rebuilding from the extend
                // data.
                mCustomLayout.removeAllViews();
                OpenExtend extend = scheduling.getExtend();
                // Without an extend, the tag keeps the empty list set in onInitView, so a save
                // sends an empty customize array.
                if(extend != null) {
                    addCustomizeEditor(extend.getCustomize(), false);
                }
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }

    /**
     * Sentinel returned by extendCustomize when an upload was started instead of JSON being built;
     * addSaveTask stops when it sees it.
     */
    protected final static String CUSTOMIZE_UPLOAD = "customize_upload";

    /**
     * Scans the tag's list for an image entry whose value is a local path. It starts an upload for
     * the first one it finds and returns the sentinel. When no such entry is left, it wraps the
     * whole list under a customize key and returns that JSON string, or an empty string if a
     * JSONException is thrown.
     */
    protected String extendCustomize() {
        List<OpenCustomize> list = (List<OpenCustomize>) mCustomLayout.getTag();
        for (OpenCustomize customize : list) {
            if (customize.getType() == 7) {
                String value = customize.getValue();
                // A value that is empty or already starts with http needs no upload.
                if (!TextUtils.isEmpty(value) && !value.startsWith("http")) {
                    onUploadImage(customize);
                    // Only one upload runs per call; after each success, addSaveTask runs this
                    // scan again and reaches the next local image, until all have URLs.
                    return CUSTOMIZE_UPLOAD;
                }
            }
        }
        JSONObject object = new JSONObject();
        String customize = "";
        try {
            // Put as a JSONArray, the list is embedded as raw JSON, {"customize":[{"a":1}]}, and
            // entered quotes and backslashes stay escaped.
            object.put("customize", new JSONArray(ObjectMapperFactory.getObjectMapper().model2JsonStr(list)));
            customize = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customize;
    }

    private OSSHelper mOSSHelper;

    /**
     * Uploads one image value. The helper is created once and reused, but its listener is replaced
     * on each call so the result lands on the entry passed in.
     */
    private void onUploadImage(final OpenCustomize customize) {
        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }
        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {

            @Override
            public void onSuccess(String url, String objectKey) {
                // Replaces the local path with the uploaded URL, so the next scan skips this
                // entry, and then repeats the whole save.
                customize.setValue(url);
                addSaveTask();
            }

            @Override
            public void onError() {
                ToastUtil.error(EditorTaskActivity.this, R.string.toast_file_upload_error);
                // On failure, the progress is dismissed and the save stops; the entry keeps its
                // local path, so the next submit tries again.
                dismissProgress();
            }
        });
        String value = customize.getValue();
        // Progress stays up through the upload and the re-entered save, until the update response
        // or an error dismisses it.
        showProgressLoading(false, false);
        mOSSHelper.asyncPut(value);
    }

    /**
     * Checks that the start and end points are not empty, showing each field's hint as the error,
     * then builds and sends the update. It is also re-entered after each image upload, so it runs
     * once for each local image plus once more to send.
     */
    private void addSaveTask() {
        String startName = mStartPoint.getText().toString().trim();
        if (TextUtils.isEmpty(startName)) {
            ToastUtil.error(this, mStartPoint.getHint().toString());
            return;
        }
        String endName = mEndPoint.getText().toString().trim();
        if (TextUtils.isEmpty(endName)) {
            ToastUtil.error(this, mEndPoint.getHint().toString());
            return;
        }
        final String sDate = mSDate.getText().toString();
        final String sTime = mSTime.getText().toString();
        final String eDate = mEDate.getText().toString();
        final String eTime = mETime.getText().toString();
        // Runs after both checks, so an upload starts only once the required points are filled;
        // the sentinel means a later upload success will call this method again.
        final String extend = extendCustomize();
        if (CUSTOMIZE_UPLOAD.equals(extend)) {
            return;
        }
        UpdateSchedulingReq updateSchedulingReq = new UpdateSchedulingReq();
        // Uses the same intent extra as the fetch in onInitValue.
        updateSchedulingReq.setSchedulingId(getIntent().getStringExtra(EditorTaskActivity.class.getSimpleName()));
        updateSchedulingReq.setStartName(startName);
        updateSchedulingReq.setEndName(endName);
        updateSchedulingReq.setStartDate(sDate);
        updateSchedulingReq.setStartTime(sTime);
        updateSchedulingReq.setEndDate(eDate);
        updateSchedulingReq.setEndTime(eTime);
        updateSchedulingReq.setExtend(extend);
        // Progress shown here is not dismissed in this class; onResult either finishes the screen
        // or shows a warning toast.
        showProgressLoading(false, false);
        Cheoa.getSession().updateScheduling(updateSchedulingReq, this);
    }


    private TimePickerView mStartTimePicker;
    private TimePickerView mEndTimePicker;
    private CalendarDialog mStartDateDialog;
    private CalendarDialog mEndDateDialog;

    @Override
    public void onClick(View v) {
        // Each dialog and picker is created on first use and then reused; every branch pre-selects
        // from the field's current text before showing.
        switch (v.getId()) {
            case R.id.s_date:
                if (mStartDateDialog == null) {
                    mStartDateDialog = CalendarDialog.newInstance(this, false);
                    mStartDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {

                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            final String date = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                            mSDate.setText(date);
                            mStartDateDialog.dismiss();
                            // Keeps the end date no earlier than the start: if the new start is
                            // later than the end date, the end date is set equal to the start.
                            long time = DateUtil.getLongTime(date);
                            long eTime = DateUtil.getLongTime(mEDate.getText().toString());
                            if (eTime < time) {
                                mEDate.setText(date);
                            }
                        }
                    });
                }
                // The dialog opens on the day parsed from the start date text.
                String sDate = mSDate.getText().toString().trim();
                Calendar rStart = Calendar.getInstance();
                rStart.setTimeInMillis(DateUtil.getLongTime(sDate));
                mStartDateDialog.setSelectDay(rStart);
                mStartDateDialog.show(getSupportFragmentManager(), "s_date");
                break;
            case R.id.e_date:
                if (mEndDateDialog == null) {
                    mEndDateDialog = CalendarDialog.newInstance(this, false);
                    mEndDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            int dMonth = month + 1;
                            long time = DateUtil.getLongTime(mSDate.getText().toString());
                            long end = DateUtil.getLongTime(DateUtil.getYYYMMDDForStr(year, dMonth, day));
                            // An end date earlier than the start is ignored, and the field keeps
                            // its old value; a date equal to the start is accepted. The dialog
                            // closes either way.
                            if (end >= time) {
                                mEDate.setText(DateUtil.getYYYMMDDForStr(year, dMonth, day));
                            }
                            mEndDateDialog.dismiss();
                        }
                    });
                }
                // The dialog opens on the day parsed from the end date text.
                String eDate = mEDate.getText().toString().trim();
                Calendar rEnd = Calendar.getInstance();
                rEnd.setTimeInMillis(DateUtil.getLongTime(eDate));
                mEndDateDialog.setSelectDay(rEnd);
                mEndDateDialog.show(getSupportFragmentManager(), "e_date");
                break;
            case R.id.s_time:
                // The type array enables only the hour and minute wheels, matching the format used
                // by getHHmm.
                if (mStartTimePicker == null) {
                    mStartTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            final String time = DateUtil.getHHmm(date.getTime());
                            mSTime.setText(time);
                        }
                    }).setTitleText(getString(R.string.label_add_scheduling_travel_s_time))
                            .setType(new boolean[]{false, false, false, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .build();
                }

                // Hides the keyboard so the picker is not drawn under it.
                KeyboardUtils.hideSoftInput(this);

                mStartTimePicker.show();
                break;
            case R.id.e_time:
                if (mEndTimePicker == null) {
                    mEndTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            final String time = DateUtil.getHHmm(date.getTime());
                            mETime.setText(time);
                        }
                    }).setTitleText(getString(R.string.label_add_scheduling_travel_e_time))
                            .setType(new boolean[]{false, false, false, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .build();
                }
                KeyboardUtils.hideSoftInput(this);

                mEndTimePicker.show();
                break;
            // Submitting goes through the same save path that image uploads re-enter.
            case R.id.submit:
                addSaveTask();
                break;
        }
    }
}
