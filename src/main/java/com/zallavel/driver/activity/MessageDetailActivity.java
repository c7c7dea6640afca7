/*
 * Shows one message, fetched by the id passed in the intent extra keyed by this class's simple
 * name. SplitUtil finds numbers and URLs in the content, and StringUtils.getClickSpan turns each
 * match into a clickable span. A tapped match starting with "http" opens through an ACTION_VIEW
 * intent, and any other match is dialed through PhoneUtils. When nothing matches, the content is
 * shown as plain text.
 */
package com.zallavel.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallavel.driver.R;
import com.zallavel.driver.utils.SplitUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetMessageFromIdReq;
import com.work.api.open.model.GetMessageFromIdResp;
import com.work.api.open.model.client.OpenMessage;
import com.work.util.PhoneUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * 消息详情
 */

public class MessageDetailActivity extends BaseActivity {
    private TextView mTitle;
    private TextView mDateTime;
    private TextView mContent;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTitle = findViewById(R.id.title);
        mDateTime = findViewById(R.id.date_time);
        mContent = findViewById(R.id.content);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        GetMessageFromIdReq req = new GetMessageFromIdReq();
        req.setId(getIntent().getStringExtra(MessageDetailActivity.class.getSimpleName()));
        Cheoa.getSession().getMessageFromId(req, this);
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof GetMessageFromIdResp) {
                OpenMessage data = ((GetMessageFromIdResp) response).getData();
                // The title view shows the message type.
                mTitle.setText(data.getMsgType());
                mDateTime.setText(data.getGmtCreated());
                String content = data.getContent();
                // The number list is reused as the list of all matches, with URLs added after the
                // numbers, so one getClickSpan call handles both.
                List<String> numbers = SplitUtil.getNumbers(content);
                List<String> urls = SplitUtil.getUrls(content);
                if (urls.size() > 0) {
                    numbers.addAll(urls);
                }
                if (numbers.size() > 0) {
                    CharSequence spannableString = StringUtils.getClickSpan(content, numbers,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click handler reads the matched text from the tapped
                                    // view's tag and chooses the action by its "http" prefix.
                                    String tag = (String) v.getTag();
                                    if (tag.startsWith("http")) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(tag));
                                        startActivity(intent);
                                    } else {
                                        PhoneUtils.dial(MessageDetailActivity.this, tag);
                                    }
                                }
                            }, ContextCompat.getColor(this, R.color.color_44A2FF));
                    mContent.setText(spannableString);
                    // LinkMovementMethod is needed for the clickable spans to receive taps;
                    // without it the links render but do not respond.
                    mContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    mContent.setText(content);
                }
            }
        } else {
            // A failed fetch only shows the server's message, and the views stay empty.
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
