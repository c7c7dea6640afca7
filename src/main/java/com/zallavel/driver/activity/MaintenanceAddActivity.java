/*
 * Collects a maintenance request and submits it through the Cheoa session. The type comes from a
 * popup menu, the vehicle and approvers from other activities, the two dates from calendar
 * dialogs, plus an amount, a reason and up to five photos. On submit, addMaintenance validates the
 * form, uploads local photos one at a time through OSSHelper and calls itself again after each
 * upload. When every photo path starts with "http" it sends an AddMaintenanceReq whose approvers
 * are written as JSON into the extend field. The approver list always ends with an empty
 * OpenManager that works as the "add approver" tile, and both validation and serialization rely on
 * it. onResult uses a token refresh to prefill the vehicle, and on a successful add it returns
 * Constants.ReloadCode and closes.
 */
package com.zallavel.driver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavel.driver.R;
import com.zallavel.driver.adapter.ExpenseManagerAdapter;
import com.zallavel.driver.adapter.OtherImageAdapter;
import com.zallavel.driver.dialog.CalendarDialog;
import com.zallavel.driver.factory.GalleryImageFactory;
import com.zallavel.driver.factory.OSSHelper;
import com.zallavel.driver.factory.PopMenuHelper;
import com.zallavel.driver.utils.Constants;
import com.zallavel.driver.utils.DateUtil;
import com.zallavel.driver.view.MaterialEditTextClear;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Cheoa;
import com.work.api.open.model.AddMaintenanceReq;
import com.work.api.open.model.UpdateTokenResp;
import com.work.api.open.model.client.OpenManager;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;
import com.workstation.db.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加保养
 */
public class MaintenanceAddActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the vehicle picker's result
     * from the approver picker's by these values.
     */
    private static final int VEHICLE = 0x1;
    private static final int MANAGER = 0x3;
    /**
     * Photo cap passed to the image adapter; addMaintenance reads at most five paths (pic1 to
     * pic5), which matches this limit.
     */
    private static final int MAX_OTHER_IMG = 5;

    private MaterialEditTextClear mMaintenanceType;
    private MaterialEditTextClear mVehicle;
    private EditText mAmount;
    private MaterialEditTextClear mStartDate;
    private MaterialEditTextClear mEndDate;
    private EditText mReason;
    private RecyclerView mOtherRecyclerView;
    /**
     * Both calendar dialogs are built on the first tap of their field and reused after that.
     */
    private CalendarDialog mStartCalendar;
    private CalendarDialog mEndCalendar;
    /**
     * Approver list; its last item is always an empty OpenManager placeholder, and the real
     * approvers come before it.
     */
    private ExpenseManagerAdapter mAdapter;
    private RecyclerView mManagerView;
    private PopMenuHelper mMenu;
    /**
     * Photo list taken from the image adapter when submit is pressed; uploads write the returned
     * URL into these PhotoInfo objects.
     */
    private List<PhotoInfo> mOthers;
    /**
     * Created on the first upload and reused for the later ones.
     */
    private OSSHelper mOSSHelper;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mMaintenanceType = findViewById(R.id.maintenance_type);
        mVehicle = findViewById(R.id.vehicle);
        mAmount = findViewById(R.id.amount);
        mStartDate = findViewById(R.id.start_date);
        mEndDate = findViewById(R.id.end_date);
        mReason = findViewById(R.id.reason);
        mOtherRecyclerView = findViewById(R.id.other_recycler_view);
        mManagerView = findViewById(R.id.approval_view);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mManagerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mManagerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.dp_10)
                .build());
        mAdapter = new ExpenseManagerAdapter(null);
        mAdapter.setOnItemClickListener(this);
        // Seeds the list with the empty placeholder, so the tile that opens the approver picker is
        // there before anyone is chosen.
        mAdapter.addData(new OpenManager());
        mManagerView.setAdapter(mAdapter);

        mMaintenanceType.setOnClickListener(this);
        mVehicle.setOnClickListener(this);
        mStartDate.setOnClickListener(this);
        mEndDate.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // reverseLayout is true, so the photo row is laid out from the end rather than the start.
        mOtherRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, true));
        mOtherRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.dp_10)
                .build());
        mOtherRecyclerView.setAdapter(GalleryImageFactory.onSelectMultiImage(MAX_OTHER_IMG));
        mStartDate.setAlwaysCleanBtn(false);
        mEndDate.setAlwaysCleanBtn(false);
        mMaintenanceType.setAlwaysCleanBtn(false);
        mVehicle.setAlwaysCleanBtn(false);
        // Both dates default to today, so addMaintenance never finds them empty and does not check
        // them.
        mStartDate.setText(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
        mEndDate.setText(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
        // The token refresh reply (UpdateTokenResp) arrives in onResult and prefills the vehicle
        // field with the user's plate number and vehicle id.
        Cheoa.getSession().updateToken(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the placeholder has an empty id, so only the add tile opens the picker; tapping an
        // approver already chosen does nothing.
        OpenManager item = mAdapter.getItem(position);
        if (item != null) {
            if (TextUtils.isEmpty(item.getId())) {
                List<OpenManager> data = mAdapter.getData();
                Intent manager = new Intent(this, ExpenseManagerActivity.class);
                // The current list, trailing placeholder included, is passed only when at least
                // one real approver exists. With [A, placeholder] the size is 2, so it is sent;
                // with just [placeholder] no extra is added.
                if (data.size() > 1) {
                    manager.putExtra(ExpenseManagerActivity.class.getSimpleName(),
                            (Serializable) data);
                }
                startActivityForResult(manager, MANAGER);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date: {
                if (mStartCalendar == null) {
                    mStartCalendar = CalendarDialog.newInstance(this, false);
                    mStartCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            mStartCalendar.dismiss();
                            // The listener's month has one added before formatting, so month 0 is
                            // written as 1.
                            mStartDate.setText(DateUtil.getYYYMMDDForStr(year, month + 1, day));
                        }
                    });
                }
                mStartCalendar.show(getSupportFragmentManager(), "start_date");
                break;
            }
            case R.id.end_date: {
                if (mEndCalendar == null) {
                    mEndCalendar = CalendarDialog.newInstance(this, false);
                    mEndCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            mEndCalendar.dismiss();
                            mEndDate.setText(DateUtil.getYYYMMDDForStr(year, month + 1, day));
                        }
                    });
                }
                mEndCalendar.show(getSupportFragmentManager(), "end_date");
                break;
            }
            case R.id.maintenance_type: {
                if (mMenu == null) {
                    mMenu = new PopMenuHelper(R.menu.maintenance_type, mMaintenanceType, new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            CharSequence title = item.getTitle();
                            mMaintenanceType.setText(title);
                            // The tag holds the numeric type code (1, 2 or 4) that is sent to the
                            // server, found by comparing the chosen title with the label strings.
                            // A title that matches none of them changes the text but keeps any
                            // earlier tag.
                            if (title.equals(getString(R.string.label_maintenance_1))) {
                                mMaintenanceType.setTag(1);
                            } else if (title.equals(getString(R.string.label_maintenance_2))) {
                                mMaintenanceType.setTag(2);
                            } else if (title.equals(getString(R.string.label_maintenance_4))) {
                                mMaintenanceType.setTag(4);
                            }
                            return false;
                        }
                    });
                }
                mMenu.showMenu(this);
                break;
            }
            case R.id.vehicle: {
                // The boolean extra is keyed by StickyRecyclerActivity's simple name; the chosen
                // vehicle comes back in onActivityResult under VEHICLE.
                startActivityForResult(new Intent(this, VehicleActivity.class).putExtra(
                        StickyRecyclerActivity.class.getSimpleName(), true), VEHICLE);
                break;
            }
            case R.id.submit: {
                // Reads the photo list just before submitting. If the adapter is null, mOthers
                // keeps whatever it held before.
                OtherImageAdapter otherAdapter = (OtherImageAdapter) mOtherRecyclerView.getAdapter();
                if (otherAdapter != null) {
                    mOthers = otherAdapter.getImageDataList();
                }
                addMaintenance();
                break;
            }
        }
    }

    /**
     * This method runs again after each photo upload. Each pass uploads the first photo whose path
     * is not "http"-prefixed and returns. When the upload succeeds, the path is replaced by the
     * address and the method is called again, so validation and the loading dialog repeat on
     * every pass.
     */
    private void addMaintenance() {
        // The tag is set only by the type menu; null means no type was chosen, and the field's
        // hint is shown as the error.
        Integer maintenanceType = (Integer) mMaintenanceType.getTag();
        if (maintenanceType == null) {
            ToastUtil.error(this, mMaintenanceType.getHint().toString());
            return;
        }
        // The vehicle id tag is set by the vehicle picker or by the token refresh reply.
        String vehicleId = (String) mVehicle.getTag();
        if (TextUtils.isEmpty(vehicleId)) {
            ToastUtil.error(this, mVehicle.getHint().toString());
            return;
        }
        String startDate = mStartDate.getText().toString();
        String endDate = mEndDate.getText().toString();
        String reason = mReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.error(this, mReason.getHint().toString());
            return;
        }
        // A size of 1 or less means only the placeholder is present, so no approver has been
        // chosen.
        List<OpenManager> data = mAdapter.getData();
        if (data.size() <= 1) {
            ToastUtil.error(this, R.string.toast_select_manager_empty);
            return;
        }
        // The loading dialog opens before any upload starts; an upload error closes it in
        // onUploadImage.
        showProgressLoading(false, false);
        String pic1 = "";
        String pic2 = "";
        String pic3 = "";
        String pic4 = "";
        String pic5 = "";
        // Slots beyond the photos actually chosen stay "", and photos past the fifth are ignored.
        // With three photos, pic4 and pic5 are sent as "".
        if (mOthers != null && mOthers.size() > 0) {
            pic1 = mOthers.get(0).getPhotoPath();
            pic2 = mOthers.size() > 1 ? mOthers.get(1).getPhotoPath() : "";
            pic3 = mOthers.size() > 2 ? mOthers.get(2).getPhotoPath() : "";
            pic4 = mOthers.size() > 3 ? mOthers.get(3).getPhotoPath() : "";
            pic5 = mOthers.size() > 4 ? mOthers.get(4).getPhotoPath() : "";
        }
        // An empty path is not uploaded and goes to the server as "".
        if (!TextUtils.isEmpty(pic1) && !pic1.startsWith("http")) {
            onUploadImage(mOthers.get(0));
            return;
        }
        if (!TextUtils.isEmpty(pic2) && !pic2.startsWith("http")) {
            onUploadImage(mOthers.get(1));
            return;
        }
        if (!TextUtils.isEmpty(pic3) && !pic3.startsWith("http")) {
            onUploadImage(mOthers.get(2));
            return;
        }
        if (!TextUtils.isEmpty(pic4) && !pic4.startsWith("http")) {
            onUploadImage(mOthers.get(3));
            return;
        }
        if (!TextUtils.isEmpty(pic5) && !pic5.startsWith("http")) {
            onUploadImage(mOthers.get(4));
            return;
        }
        AddMaintenanceReq req = new AddMaintenanceReq();
        req.setMaintenanceType(maintenanceType);
        req.setStartDate(startDate);
        req.setEndDate(endDate);
        req.setVehicleId(vehicleId);
        req.setReason(reason);
        // Amount is not validated and is sent trimmed, possibly empty.
        req.setAmount(mAmount.getText().toString().trim());
        req.setPic1(pic1);
        req.setPic2(pic2);
        req.setPic3(pic3);
        req.setPic4(pic4);
        req.setPic5(pic5);
        // Copies the list so that removing the placeholder leaves the adapter's data alone. For
        // example, [A, B, placeholder] becomes [A, B] only in this copy.
        data = new ArrayList<>(data);
        data.remove(data.size() - 1);
        // The extend field has the form {"approval":[{"managerId":...,"name":...}]}, in display
        // order. If a put throws, the exception is only printed and whatever was built so far is
        // sent.
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (OpenManager manager : data) {
                JSONObject item = new JSONObject();
                item.put("managerId", manager.getId());
                item.put("name", manager.getNickname());
                array.put(item);
            }
            object.put("approval", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        req.setExtend(object.toString());
        // The reply is handled in onResult, which closes the screen on success.
        Cheoa.getSession().addMaintenance(req, this);
    }

    private void onUploadImage(PhotoInfo photoInfo) {
        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }
        // The listener is set again on each call so that its callbacks refer to the photo being
        // uploaded in this call.
        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String url, String objectKey) {
                if (photoInfo != null) {
                    // Storing the address on the PhotoInfo marks this photo as done for the
                    // next addMaintenance pass.
                    photoInfo.setPhotoPath(url);
                }
                // Starts the next pass, which checks the form again and moves on to the next local
                // photo or submits.
                addMaintenance();
            }

            @Override
            public void onError() {
                ToastUtil.error(MaintenanceAddActivity.this, R.string.toast_file_upload_error);
                dismissProgress();
            }
        });
        String photoPath = photoInfo.getPhotoPath();
        mOSSHelper.asyncPut(photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent (for example when a picker is left without choosing) is ignored;
        // resultCode is not checked.
        if (data == null) {
            return;
        }
        if (requestCode == VEHICLE) {
            OpenVehicle vehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class
                    .getSimpleName());
            mVehicle.setText(vehicle.getPlateNo());
            mVehicle.setTag(vehicle.getId());
        } else if (requestCode == MANAGER) {
            List<OpenManager> managerList = (List<OpenManager>) data.getSerializableExtra(
                    ExpenseManagerActivity.class.getSimpleName());
            // The picker returns only real approvers, so a fresh placeholder is added to keep the
            // add tile last.
            managerList.add(new OpenManager());
            mAdapter.setNewData(managerList);
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // The token reply is matched by response type and the add by request type; any failed
        // reply shows the server's message.
        if (response.isSuccess()) {
            if (response instanceof UpdateTokenResp) {
                User data = ((UpdateTokenResp) response).getData();
                mVehicle.setText(data.getPlateNo());
                mVehicle.setTag(data.getVehicleId());
                return;
            }
            if (request instanceof AddMaintenanceReq) {
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
