/*
 * Renders each scheduling task as one list row and wires the row's buttons, remark phone links,
 * navigation icon and custom fields to actions. convert fills the row, and the task's status code
 * decides which buttons and picker entries appear. Every status change and contact notice first
 * goes through showConfirm and runs only when the user confirms. Status changes and trip starts go
 * through the Cheoa session with the host fragment as result listener, while contact notices use
 * their own listener that forwards to the fragment and then shows a toast. All popups, dialogs and
 * screen launches go through the host fragment's activity.
 */
package com.zallavel.driver.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavel.driver.R;
import com.zallavel.driver.activity.BaseActivity;
import com.zallavel.driver.activity.EditorTaskActivity;
import com.zallavel.driver.activity.ImageActivity;
import com.zallavel.driver.dialog.ConfirmDialog;
import com.zallavel.driver.fragment.BaseFragment;
import com.zallavel.driver.utils.DateUtil;
import com.zallavel.driver.utils.MapsUtils;
import com.zallavel.driver.utils.SplitUtil;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.NoticeContactsReq;
import com.work.api.open.model.StartSchedulingReq;
import com.work.api.open.model.UpdateSchedulingStatusReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenExtend;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.PhoneUtils;
import com.work.util.RegularUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.workstation.factory.ImageHelper;
import com.workstation.model.DialogModel;

import java.util.List;
import java.util.Random;

// 排班任务列表适配器
public class SchedulingTaskAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {
    // 备注中追加的占位号码，点击后通知全部联系人
    static final String ALL_NOTICE_CONTACTS = String.valueOf(new Random().nextInt(10000) + 10000);
    /**
     * Host fragment: gives the activity used for pickers, dialogs and launches, shows the progress
     * indicator, and receives the updateSchedulingStatus, startScheduling and noticeContacts
     * results.
     */
    BaseFragment mFragment;
    /**
     * Built once from the host activity and reused in convert to inflate the custom-field rows.
     */
    private LayoutInflater mInflater;

    /**
     * The row layout is fixed, so callers pass only the host fragment and the task list.
     */
    public SchedulingTaskAdapter(BaseFragment fragment, List<OpenScheduling> items) {
        super(R.layout.adapter_scheduling_task, items);
        mFragment = fragment;
        // Reads fragment.mActivity at construction, so that field must already be set when the
        // adapter is created.
        mInflater = LayoutInflater.from(fragment.mActivity);
    }

    /**
     * Called for each bound row. Holders are recycled, so every task-dependent view is set on both
     * branches, shown with data or hidden, so nothing is left over from the task the holder showed
     * before.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final OpenScheduling item) {
        holder.setText(R.id.contacts_name, item.getContactsName());
        holder.setText(R.id.customer_name, item.getCustomerName());
        // 订单类型
        View type_layout = holder.getView(R.id.type_layout);
        TextView tv_order_type = holder.getView(R.id.order_type);
        // Each optional field hides its own layout when empty, and the text is only set when it
        // will be visible.
        if (TextUtils.isEmpty(item.getOrderType())) {
            type_layout.setVisibility(View.GONE);
        } else {
            type_layout.setVisibility(View.VISIBLE);
            tv_order_type.setText(item.getOrderType());
        }

        // 车牌号
        View plate_no_layout = holder.getView(R.id.plate_no_layout);
        TextView tv_plate_no = holder.getView(R.id.plate_no);
        if (TextUtils.isEmpty(item.getPlateNo())) {
            plate_no_layout.setVisibility(View.GONE);
        } else {
            plate_no_layout.setVisibility(View.VISIBLE);
            tv_plate_no.setText(item.getPlateNo());
        }

        // The shared row hides only when both order type and plate are empty. For example, a task
        // with a plate but no order type keeps the row and hides just the order-type part.
        View type_plate_no_layout = holder.getView(R.id.type_plate_no_layout);
        if (TextUtils.isEmpty(item.getOrderType())
                && TextUtils.isEmpty(item.getPlateNo())) {
            type_plate_no_layout.setVisibility(View.GONE);
        } else {
            type_plate_no_layout.setVisibility(View.VISIBLE);
        }
        // 司机
        View driver_name_layout = holder.getView(R.id.driver_name_layout);
        if (TextUtils.isEmpty(item.getDriverNames())) {
            driver_name_layout.setVisibility(View.GONE);
        } else {
            driver_name_layout.setVisibility(View.VISIBLE);
            holder.setText(R.id.driver_name, item.getDriverNames());
        }

        // 出发与到达
        holder.setText(R.id.s_date, DateUtil.getMM_dd(item.getStartDate()));
        holder.setText(R.id.s_time, item.getStartTime());
        holder.setText(R.id.start_point, item.getStartStop());
        holder.setText(R.id.e_date, DateUtil.getMM_dd(item.getEndDate()));
        holder.setText(R.id.e_time, item.getEndTime());
        holder.setText(R.id.end_point, item.getEndStop());
        // The navigation icon captures this task's start and end stops, so a recycled row always
        // points at the task it currently shows.
        onMapNav(holder.getView(R.id.nav), item.getStartStop(), item.getEndStop());

        // 客户报价
        View customer_fee_layout = holder.getView(R.id.customer_fee_layout);
        TextView customer_fee = holder.getView(R.id.customer_fee);
        if (TextUtils.isEmpty(item.getJobFee())) {
            customer_fee_layout.setVisibility(View.GONE);
        } else {
            customer_fee_layout.setVisibility(View.VISIBLE);
            customer_fee.setText(item.getJobFee());
        }
        // 司机报价
        View driver_fee_layout = holder.getView(R.id.driver_fee_layout);
        TextView driver_fee = holder.getView(R.id.driver_fee);
        if (TextUtils.isEmpty(item.getDriverFee())) {
            driver_fee_layout.setVisibility(View.GONE);
        } else {
            driver_fee.setText(item.getDriverFee());
            driver_fee_layout.setVisibility(View.VISIBLE);
        }

        // The fee row follows the same rule as the type/plate row: it is gone only when both the
        // customer fee and the driver fee are empty.
        View fee_layout = holder.getView(R.id.fee_layout);
        if (TextUtils.isEmpty(item.getJobFee())
                && TextUtils.isEmpty(item.getDriverFee())) {
            fee_layout.setVisibility(View.GONE);
        } else {
            fee_layout.setVisibility(View.VISIBLE);
        }

        // 备注
        View remark_layout = holder.getView(R.id.remark_layout);
        TextView remark = holder.getView(R.id.remark);
        if (TextUtils.isEmpty(item.getDriverMessage())) {
            remark_layout.setVisibility(View.GONE);
        } else {
            remark_layout.setVisibility(View.VISIBLE);
            // The id and status go along with the remark so showDriverMessage can turn phone
            // numbers in it into tappable actions for this task.
            showDriverMessage(item.getId(), remark, item.getDriverMessage(), item.getSchedulingStatus());
        }

        // 按钮
        TextView mobile_notice = holder.getView(R.id.mobile_notice);
        TextView btn_l = holder.getView(R.id.btn_l);
        TextView btn_c = holder.getView(R.id.btn_c);
        TextView btn_r = holder.getView(R.id.btn_r);
        View already_task = holder.getView(R.id.already_task);


        // All three buttons and the completed marker start hidden, because the holder may be
        // reused. Each status case below then shows only what it needs.
        btn_l.setVisibility(View.GONE);
        btn_c.setVisibility(View.GONE);
        btn_r.setVisibility(View.GONE);
        already_task.setVisibility(View.GONE);


        // Statuses 8, 32 and 16 get action buttons and a picker list, and any other value is shown
        // as a finished task with its mileage. A started value of 0 adds the start-travel entry to
        // the picker.
        int status = item.getSchedulingStatus();
        int started = item.getStarted();
        // Stays null only in the default case, and that is what keeps the notice link inactive for
        // finished tasks.
        String[] items = null;
        switch (status) {
            // Example: status 8 with started 0 gives the buttons complete, notice customer and
            // edit, and a four-entry picker of notice customer, start travel, started point and
            // call phone. With any other started value, the start-travel entry is dropped and
            // three entries remain.
            case 8:
                btn_l.setVisibility(View.VISIBLE);
                btn_l.setText(R.string.label_btn_complete_task);
                onCompleteTask(btn_l, item);
                btn_c.setVisibility(View.VISIBLE);
                btn_c.setText(R.string.label_btn_notice_customer);
                btn_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNoticeCustomer(item);
                    }
                });
                btn_r.setVisibility(View.VISIBLE);
                btn_r.setText(R.string.label_btn_editor);
                onEditorTask(btn_r, item);
                items = started == 0 ? new String[]{getContext().getString(R.string.label_btn_notice_customer),
                        getContext().getString(R.string.label_btn_start_travel),
                        getContext().getString(R.string.label_btn_started_point),
                        getContext().getString(R.string.label_btn_call_phone)} :
                        new String[]{getContext().getString(R.string.label_btn_notice_customer),
                                getContext().getString(R.string.label_btn_started_point),
                                getContext().getString(R.string.label_btn_call_phone)};
                break;
            // Status 32 puts started point on the centre button in place of notice customer, and
            // the picker loses its notice-customer entry.
            case 32:
                btn_l.setVisibility(View.VISIBLE);
                btn_l.setText(R.string.label_btn_complete_task);
                onCompleteTask(btn_l, item);
                btn_c.setVisibility(View.VISIBLE);
                btn_c.setText(R.string.label_btn_started_point);
                btn_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStartedPoint(item);
                    }
                });
                btn_r.setVisibility(View.VISIBLE);
                btn_r.setText(R.string.label_btn_editor);
                onEditorTask(btn_r, item);
                items = started == 0 ? new String[]{getContext().getString(R.string.label_btn_start_travel),
                        getContext().getString(R.string.label_btn_started_point),
                        getContext().getString(R.string.label_btn_call_phone)} :
                        new String[]{getContext().getString(R.string.label_btn_started_point),
                                getContext().getString(R.string.label_btn_call_phone)};
                break;
            // Status 16 leaves the centre button hidden. Its picker holds start travel (only when
            // not started) and call phone.
            case 16:
                btn_l.setVisibility(View.VISIBLE);
                btn_l.setText(R.string.label_btn_complete_task);
                onCompleteTask(btn_l, item);
                btn_r.setVisibility(View.VISIBLE);
                btn_r.setText(R.string.label_btn_editor);
                onEditorTask(btn_r, item);
                items = started == 0 ? new String[]{getContext().getString(R.string.label_btn_start_travel),
                        getContext().getString(R.string.label_btn_call_phone)} :
                        new String[]{getContext().getString(R.string.label_btn_call_phone)};
                break;
            default:
                already_task.setVisibility(View.VISIBLE);
                // The listener is cleared and the colour reset because a recycled row may still
                // carry the blue clickable link from an active task.
                mobile_notice.setOnClickListener(null);
                mobile_notice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                mobile_notice.setText(R.string.label_task_mobile____);

                // A missing mileage is shown as "0" inside the formatted mileage text.
                holder.setText(R.id.mileage, getContext().getString(R.string.text_mileage, TextUtils.isEmpty(item.getMileage()) ? "0" : item.getMileage()));
                break;
        }

        // Reached only for statuses 8, 32 and 16. It turns the notice text into a blue link that
        // opens the picker with this status's entries.
        if (items != null) {
            mobile_notice.setText(R.string.label_task_click_notice);
            mobile_notice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_44A2FF));
            onClickNotice(mobile_notice, items, item);
        }

        // 自定义内容
        LinearLayout extend_view = holder.getView(R.id.extend_view);
        // Cleared first, so rebinding a recycled row does not stack the previous task's custom
        // fields on top of this one's.
        extend_view.removeAllViews();
        OpenExtend extend = item.getExtend();
        if (extend != null) {
            for (OpenCustomize customize : extend.getCustomize()) {
                int showDriver = customize.getShowDriver();
                String value = customize.getValue();
                // Only entries with showDriver equal to 2 and a non-empty value are shown. All
                // other entries are skipped silently.
                if (showDriver == 2 && !TextUtils.isEmpty(value)) {
                    View item_view = null;
                    // For type 7 the value is loaded as an image and also stored as the view's
                    // tag, so mImageClickListener can open it full screen. Any other type shows
                    // the value as text.
                    if (customize.getType() == 7) {
                        item_view = mInflater.inflate(R.layout.extend_item_img, null);
                        SimpleDraweeView image = item_view.findViewById(R.id.image);
                        ImageHelper.getInstance().loadImageWork(image, customize.getValue());
                        image.setTag(customize.getValue());
                        image.setOnClickListener(mImageClickListener);
                    } else {
                        item_view = mInflater.inflate(R.layout.extend_item_text, null);
                        TextView tv_value = item_view.findViewById(R.id.value);
                        tv_value.setText(customize.getValue());
                    }
                    TextView name = item_view.findViewById(R.id.name);
                    name.setText(customize.getName());
                    extend_view.addView(item_view);
                }

            }
        }
        // Hidden when no entry passed the filter, which includes the case where the task has no
        // extend data.
        extend_view.setVisibility(extend_view.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the remark text from the numbers that SplitUtil.getNumbersMobile finds in it. For
     * status 1, 4, 8, 16 or 32, found numbers become clickable spans. When no number is found, the
     * plain text is shown. For any other status with numbers, the text passes through
     * StringUtils.replace with those numbers.
     */
    protected void showDriverMessage(final String schedulingId,
                                     TextView view,
                                     String driverMessage,
                                     final int state) {
        final List<String> mobiles = SplitUtil.getNumbersMobile(driverMessage);
        // Example: status 64 with a number in the remark takes the outer else branch, and status 8
        // with no number reaches the plain setText below.
        if (state == 1
                || state == 4
                || state == 8
                || state == 16
                || state == 32
                || mobiles.size() <= 0) {
            if (mobiles.size() > 0) {
                if (state == 8
                        || state == 16
                        || state == 32) {
                    // For the active statuses 8, 16 and 32, the random ALL_NOTICE_CONTACTS token
                    // is added to both the text and the number list, so it is rendered as one more
                    // tappable span that stands for all contacts.
                    driverMessage += " " + ALL_NOTICE_CONTACTS;
                    mobiles.add(ALL_NOTICE_CONTACTS);
                }
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler treats the clicked view's tag as the tapped number. A
                        // tag equal to the token opens the all-contacts picker.
                        final String tag = (String) v.getTag();
                        if (tag.equals(ALL_NOTICE_CONTACTS)) {
                            mFragment.mActivity.showPickerPopup(new String[]{
                                    getContext().getString(R.string.label_btn_notice_customer),
                                    getContext().getString(R.string.label_btn_started_point)
                            }, new OnOpenItemClick() {
                                @Override
                                public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    switch (position) {
                                        case 0:
                                            showConfirm(R.string.text_confirm_notice_customer, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // For the all-contacts entry, an empty phone is sent
                                                    // with status 32, or with 16 in the next case. A
                                                    // single tapped number sends that number instead.
                                                    noticeContacts(schedulingId, "", String.valueOf(32));
                                                }
                                            });
                                            break;
                                        case 1:
                                            showConfirm(R.string.text_confirm_start_point, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    noticeContacts(schedulingId, "", String.valueOf(16));
                                                }
                                            });
                                            break;
                                    }
                                }
                            });
                        } else {
                            // Tags that fail RegularUtils.isMobileSimple do nothing on click.
                            if (RegularUtils.isMobileSimple(tag)) {
                                // Active statuses offer notice, started point or dial in a picker.
                                // Statuses 1 and 4 dial the number directly.
                                if (state == 8
                                        || state == 16
                                        || state == 32) {
                                    mFragment.mActivity.showPickerPopup(new String[]{
                                            getContext().getString(R.string.label_btn_notice_customer),
                                            getContext().getString(R.string.label_btn_started_point),
                                            getContext().getString(R.string.label_btn_call_phone)
                                    }, new OnOpenItemClick() {
                                        @Override
                                        public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            switch (position) {
                                                case 0:
                                                    showConfirm(R.string.text_confirm_notice_customer, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            noticeContacts(schedulingId, tag, String.valueOf(32));
                                                        }
                                                    });
                                                    break;
                                                case 1:
                                                    showConfirm(R.string.text_confirm_start_point, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            noticeContacts(schedulingId, tag, String.valueOf(16));
                                                        }
                                                    });
                                                    break;
                                                case 2:
                                                    PhoneUtils.dial(getContext(), tag);
                                                    break;
                                            }
                                        }
                                    });
                                } else {
                                    PhoneUtils.dial(getContext(), tag);
                                }
                            }
                        }
                    }
                };
                int normalSpan = ContextCompat.getColor(getContext(), R.color.color_44A2FF);
                // The link label depends on status: the notice label for 8, 16 and 32, and the
                // call label otherwise. The token is passed as well.
                view.setText(StringUtils.getClickSpan(driverMessage, mobiles, onClickListener, normalSpan,
                        state == 8
                                || state == 16
                                || state == 32 ?
                                getContext().getString(R.string.label_task_click_notice) : getContext().getString(R.string.label_task_click_call), ALL_NOTICE_CONTACTS));
                // 重点！必须设置，否则点击无响应
                view.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Only reached when no number was found, so the remark is shown without spans.
                view.setText(driverMessage);
            }
        } else {
            view.setText(StringUtils.replace(driverMessage, mobiles));
        }
    }

    /**
     * Sends a contact notice for one task, where an empty phone stands for all contacts and the
     * status is passed as a string. The response goes first to the fragment's onResult, then the
     * server message is shown as a success or warning toast.
     */
    void noticeContacts(String schedulingId, String phone, String schedulingStatus) {
        NoticeContactsReq req = new NoticeContactsReq();
        req.setPhone(phone);
        req.setSchedulingId(schedulingId);
        req.setSchedulingStatus(schedulingStatus);
        mFragment.showProgressLoading(false, false);
        Cheoa.getSession().noticeContacts(req, new OnResultDataListener() {
            @Override
            public void onResult(RequestWork requestData, ResponseWork responseData) throws Exception {
                mFragment.onResult(requestData, responseData);
                if (responseData.isSuccess()) {
                    ToastUtil.success(getContext(), responseData.getMessage());
                } else {
                    ToastUtil.warning(getContext(), responseData.getMessage());
                }
            }
        });
    }

    /**
     * Opens ImageActivity with the image value that convert stored as the clicked view's tag.
     */
    private View.OnClickListener mImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            ImageActivity.launcherImageActivity(mFragment.mActivity, tag);

        }
    };

    /**
     * Opens EditorTaskActivity with the task id under a key equal to that activity's simple class
     * name. The launch goes through the fragment with request code 0, so the result returns to the
     * fragment.
     */
    private void onEditorTask(View view, final OpenScheduling item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragment.mActivity, EditorTaskActivity.class);
                intent.putExtra(EditorTaskActivity.class.getSimpleName(), item.getId());
                mFragment.startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Completing asks for confirmation, then sends status 64 for the task.
     */
    private void onCompleteTask(View btn, final OpenScheduling item) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirm(R.string.text_confirm_complete_task, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateSchedulingStatus(item.getId(), 64);
                    }
                });
            }
        });
    }

    /**
     * After confirmation, sends status 32, the status the notice-customer action sets.
     */
    private void onNoticeCustomer(final OpenScheduling item) {
        showConfirm(R.string.text_confirm_notice_customer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSchedulingStatus(item.getId(), 32);
            }
        });
    }


    /**
     * After confirmation, sends status 16, the status the started-point action sets.
     */
    private void onStartedPoint(final OpenScheduling item) {
        showConfirm(R.string.text_confirm_start_point, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSchedulingStatus(item.getId(), 16);
            }
        });
    }

    /**
     * Picker entries are matched by label text, not position, because convert builds arrays of
     * different length and order for each status. For example, position 0 is start travel for
     * status 32 but notice customer for status 8.
     */
    private void onClickNotice(View mobile_notice, final String[] items, final OpenScheduling item) {
        final BaseActivity activity = mFragment.mActivity;
        mobile_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showPickerPopup(items, new OnOpenItemClick() {
                    @Override
                    public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String name = items[position];
                        if (name.equals(activity.getString(R.string.label_btn_notice_customer))) {
                            onNoticeCustomer(item);
                        } else if (name.equals(activity.getString(R.string.label_btn_start_travel))) {
                            showConfirm(R.string.text_confirm_start_travel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Start travel sends a StartSchedulingReq with the task id,
                                    // and the fragment handles the response.
                                    StartSchedulingReq req = new StartSchedulingReq();
                                    req.setSchedulingId(item.getId());
                                    mFragment.showProgressLoading(false, false);
                                    Cheoa.getSession().startScheduling(req, mFragment);
                                }
                            });

                        } else if (name.equals(activity.getString(R.string.label_btn_started_point))) {
                            onStartedPoint(item);
                        } else if (name.equals(activity.getString(R.string.label_btn_call_phone))) {
                            // If a short number exists, a list dialog offers the formatted short
                            // number and the full phone. Position 0 dials the short number, any
                            // other position dials the full phone, and then the dialog is
                            // dismissed. Without a short number, the full phone is dialled
                            // directly.
                            final String contactsShortNumber = item.getContactsShortNumber();
                            final String contactsPhone = item.getContactsPhone();
                            if (!TextUtils.isEmpty(contactsShortNumber)) {
                                DialogModel dialogModel = new DialogModel();
                                dialogModel.setTitle(getContext().getString(R.string.text_short_phone_title));
                                dialogModel.setItems(new String[]{getContext().getString(R.string.text_short_phone, contactsShortNumber), contactsPhone});
                                activity.showListDialog(dialogModel).setOnOpenItemClick(new OnOpenItemClick() {
                                    @Override
                                    public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // 拨打客户电话
                                        if (position == 0) {
                                            PhoneUtils.dial(getContext(), contactsShortNumber);

                                        } else {
                                            PhoneUtils.dial(getContext(), contactsPhone);
                                        }
                                        activity.dismissDialog();
                                    }
                                });
                            } else {
                                PhoneUtils.dial(getContext(), contactsPhone);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Each call creates a new ConfirmDialog tagged "confirm" on the host activity's fragment
     * manager. The given listener is set as its confirm action, so the wrapped request runs only
     * after the user confirms.
     */
    private void showConfirm(int text, View.OnClickListener onClickListener) {
        ConfirmDialog dialog = new ConfirmDialog().setContent(text);
        dialog.setOnConfirmListener(onClickListener);
        dialog.show(mFragment.mActivity.getSupportFragmentManager(),
                "confirm");
    }


    /**
     * Shows the progress indicator, then sends the new status for the task id. The fragment is the
     * result listener, so it handles the response.
     */
    private void updateSchedulingStatus(String schedulingId, int schedulingStatus) {
        UpdateSchedulingStatusReq req = new UpdateSchedulingStatusReq();
        req.setSchedulingId(schedulingId);
        req.setSchedulingStatus(schedulingStatus);
        mFragment.showProgressLoading(false, false);
        Cheoa.getSession().updateSchedulingStatus(req, mFragment);
    }

    /**
     * Shows the R.array.task_nav entries as a picker. Position 0 opens maps for the start stop,
     * position 1 for the end stop, and any other position does nothing.
     */
    private void onMapNav(View view, final String startPoint, final String endPoint) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogModel model = new DialogModel();
                model.setTitle(getContext().getString(R.string.label_task_nav_title));
                model.setItems(getContext().getResources().getStringArray(R.array.task_nav));
                mFragment.mActivity.showPickerPopup(model, new OnOpenItemClick() {
                    @Override
                    public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                MapsUtils.canMaps(mFragment.mActivity, startPoint);
                                break;

                            case 1:
                                MapsUtils.canMaps(mFragment.mActivity, endPoint);
                                break;
                        }
                    }
                });
            }
        });
    }
}
