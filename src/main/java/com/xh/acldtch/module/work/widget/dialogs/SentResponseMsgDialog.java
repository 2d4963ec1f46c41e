/*
 * Shows a dialog in which a short text message is written to one user, either typed or assembled
 * by tapping canned phrases from five tabbed fragments, and then sent. convertView wires the views
 * and restores any draft saved under a per-user key. onStop writes the draft back, and a
 * successful send clears it. A send goes one of two ways: to a caller-supplied IMessage, which
 * closes the dialog at once, or through ArespuncSentMessageHelper, whose asynchronous callbacks
 * end the sending state that showSentMsgAction sets. If a helper send succeeds while the phrase
 * toggle is selected, a new text is also posted as a common phrase and cached locally.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.app.Dialog;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.arespunc.ArespuncSentMessageHelper;
import com.xh.acldtch.module.arespunc.ChatMsgBean;
import com.xh.acldtch.module.arespunc.ResponseMsgTabEnum;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.bean.SentMsgBean;
import com.xh.acldtch.module.work.ui.impl.SentResponseMsgFragment;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.widget.EmojoInputFilter;
import com.pribelio.component.base.widget.XhViewPager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送评语消息
 */
public class SentResponseMsgDialog extends BaseDialog implements View.OnClickListener, SentResponseMsgFragment.OnMsgItemClickListener, TextWatcher, ArespuncSentMessageHelper.OnSentMessageResultCallback {
    private static final String TAG = "SentResponseMsgDialog";
    //最大允许输入消息长度
    private static final int MAX_MESSGAE_COUNT = 100;
    //最少输入内容还有多少个可以输入时显示剩余字数
    private static final int MIN_MESSGAE_SHOW_TIPS = 10;
    /**
     * Allowed values of mSentActionStatus. Only ACTION_SENTING is ever tested, by onMsgItemClick,
     * so the other two values both act as idle.
     */
    @IntDef({SentActionStatus.ACTION_NORMAL, SentActionStatus.ACTION_SENTING, SentActionStatus.ACTION_SENTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SentActionStatus {
        int ACTION_NORMAL = 100;//正常状态
        int ACTION_SENTING = 101;//发送中状态
        int ACTION_SENTED = 102;//发送完状态
    }

    private SmartTabLayout stlTab;
    private XhViewPager vpPager;
    private EditText etMsg;
    private TextView tvSent;//发送按钮
    private ProgressBar progressBar;//消息发送中状态
    private TextView tvMessageCount;
    private ImageView ivWord;

    /**
     * Holds one fragment per entry of mMsgTitleList at the same index; the pager adapter and the
     * tab titles rely on the two lists staying aligned.
     */
    private List<SentResponseMsgFragment> mFragments = null;
    private List<ResponseMsgTabEnum> mMsgTitleList = null;

    //自动发送提交助手
    private ArespuncSentMessageHelper mSentMessagehelper = null;
    //当前发送中状态
    private @SentActionStatus
    int mSentActionStatus = SentActionStatus.ACTION_NORMAL;
    /**
     * Recipient id, used as the ChatMsgBean session id and as the suffix of the draft key, so each
     * recipient has a separate draft.
     */
    private long mUserId;
    private String mUserName;
    /**
     * Footer that is appended to the typed text only on the helper path in sentTextMessage; the
     * saved draft and the common-phrase check both use the text without it.
     */
    private String mAppendMsgText;
    //缓存输入框输入的文字，下次进来时进行文字信息调用
    private static final String SP_SAVE_MSG_KEY = "SP_SAVE_MSG_KEY";
    /**
     * When set, sentTextMessage hands the content here instead of to the helper and closes the
     * dialog without waiting for any result.
     */
    private IMessage message;

    /**
     * Builds the footer from the evaluation title and opens the dialog through
     * CommonUtil.showSentResponseDialog. A null or empty fromEvaluation gives no footer. A title
     * over 15 characters is cut, so a 20-character title keeps its first 15 characters plus "...".
     */
    public static BaseDialog sentResponseMsg(FragmentActivity fragmentActivity, long toUserId,String toUserName,String fromEvaluation,IMessage iMessage){
        // Every AppMethodBeat.i call in this class is paired with an o call carrying the same
        // number before each return, early returns included.
        AppMethodBeat.i(20507);
        String appendText = null;
        if(!TextUtils.isEmpty(fromEvaluation)) {
            String title = fromEvaluation;
            if (!TextUtils.isEmpty(fromEvaluation) && fromEvaluation.length() > 15) {
                title = TextUtils.substring(fromEvaluation, 0, 15) + "...";
            }
            appendText = "\n- - - - - - - - - - - - - - - - - - - - - - - - - - - -\n来自云作业「" + title + "」的评语";
        }
        BaseDialog baseDialog = CommonUtil.showSentResponseDialog(fragmentActivity, toUserId, toUserName, appendText,iMessage);
        AppMethodBeat.o(20507);
        return baseDialog;
    }

    /**
     * Plain factory. The recipient, name, footer and IMessage are set afterwards through the
     * chained setters, which must run before convertView reads them.
     */
    public static SentResponseMsgDialog newInstance(){
        AppMethodBeat.i(20509);
        SentResponseMsgDialog scoreDialog = new SentResponseMsgDialog();
        AppMethodBeat.o(20509);
        return scoreDialog;
    }

    public SentResponseMsgDialog setUserId(long userId) {
        mUserId = userId;
        return this;
    }

    public SentResponseMsgDialog setMessage(IMessage message) {
        this.message = message;
        return this;
    }

    public SentResponseMsgDialog setUserName(String mUserName) {
        this.mUserName = mUserName;
        return this;
    }

    public SentResponseMsgDialog setAppendMsgText(String appendMsgText) {
        this.mAppendMsgText = appendMsgText;
        return this;
    }

    /**
     * Runs when the view is built. hideSentMsgAction puts the send controls into the idle state.
     * The filters are installed before setLastMsgForSP, so the restored draft also passes through
     * them and is held to MAX_MESSGAE_COUNT.
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(20521);
        TextView tvDialogTitle = holder.getView(R.ViewIds.tvDialogTitle);
        stlTab = holder.getView(R.ViewIds.stl_tab);
        vpPager = holder.getView(R.ViewIds.vp_pager);
        etMsg = holder.getView(R.ViewIds.etMsg);
        tvSent = holder.getView(R.ViewIds.tvSent);
        progressBar = holder.getView(R.ViewIds.progress_bar);
        tvMessageCount = holder.getView(R.ViewIds.tvMessageCount);
        ivWord = holder.getView(R.ViewIds.iv_word);
        // The listener is registered before the draft is restored, so restoring a long draft also
        // shows the remaining-character tip.
        etMsg.addTextChangedListener(this);
        hideSentMsgAction();
        initSentMessageHelper();
        if (!TextUtils.isEmpty(mUserName)){
            tvDialogTitle.setText(mUserName);
        }

        //屏蔽emoji表情，和最高字数的限制
        InputFilter[] filters = { new EmojoInputFilter(),new InputFilter.LengthFilter(MAX_MESSGAE_COUNT)};
        etMsg.setFilters(filters);

        setLastMsgForSP();
        //不支持左右滑动
        vpPager.setEnableScroll(false);
        initViewPager();
        tvSent.setOnClickListener(this);
        ivWord.setOnClickListener(this);

        AppMethodBeat.o(20521);
    }

    /**
     * Creates the send helper with this dialog as its result callback and registers it. onDestroy
     * unregisters it and nulls the field, and sentTextMessage calls this method again if the field
     * is null.
     */
    private void initSentMessageHelper() {
        AppMethodBeat.i(20523);
        mSentMessagehelper = new ArespuncSentMessageHelper(getContext());
        mSentMessagehelper.setOnSentMessageResultCallback(this);
        mSentMessagehelper.register();
        AppMethodBeat.o(20523);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_sent_response_msg;
    }

    /**
     * Builds the five fragments and keeps all of them alive offscreen; the limit equals the
     * fragment count and falls back to 1. It then attaches a FragmentPagerAdapter on the child
     * fragment manager, whose titles come from mMsgTitleList.
     */
    private void initViewPager() {
        AppMethodBeat.i(20527);
        initFragments();
        int offscreenPageLimit = 1;
        if (mFragments != null){
            offscreenPageLimit = mFragments.size();
        }
        vpPager.setOffscreenPageLimit(offscreenPageLimit);
        vpPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                AppMethodBeat.i(20597);
                Fragment fragment = mFragments.get(position);
                AppMethodBeat.o(20597);
                return fragment;
            }

            @Override
            public int getCount() {
                AppMethodBeat.i(20601);
                int size = mFragments.size();
                AppMethodBeat.o(20601);
                return size;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                AppMethodBeat.i(20603);
                String name = "";
                // An empty title list yields empty tab labels instead of an index error.
                if (!Utils.isListEmpty(mMsgTitleList)) {
                    name = mMsgTitleList.get(position).getName();
                }
                AppMethodBeat.o(20603);
                return name;
            }
        });
        // The tab strip is bound after the adapter is set, because it builds its tabs from the
        // adapter's page titles.
        stlTab.setViewPager(vpPager);
        vpPager.setCurrentItem(0);
        AppMethodBeat.o(20527);
    }

    /**
     * Reuses and clears both lists so that a second call does not duplicate tabs, then fills the
     * five tabs in a fixed order. Each fragment is created from its tab's value and reports phrase
     * taps back to onMsgItemClick.
     */
    private void initFragments() {
        AppMethodBeat.i(20534);
        if (mFragments == null){
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }

        if (mMsgTitleList == null){
            mMsgTitleList = new ArrayList<>();
        } else {
            mMsgTitleList.clear();
        }

        mMsgTitleList.add(ResponseMsgTabEnum.MSG_COMMON_REMIND);//常用提醒
        mMsgTitleList.add(ResponseMsgTabEnum.MSG_GOOD_JOB);//完成良好
        mMsgTitleList.add(ResponseMsgTabEnum.MSG_PROGRESS);//有进步
        mMsgTitleList.add(ResponseMsgTabEnum.MSG_POOR_TO_DO);//不足需努力
        mMsgTitleList.add(ResponseMsgTabEnum.MSG_A_RETREAT);//退步请注意
        int size = mMsgTitleList.size();
        for (int index = 0; index < size; index++) {
            SentResponseMsgFragment responseMsgFragment = SentResponseMsgFragment.newInstance(mMsgTitleList.get(index).getValue());
            responseMsgFragment.setOnMsgItemClickListener(this);
            mFragments.add(responseMsgFragment);
        }
        AppMethodBeat.o(20534);
    }

    /**
     * 设置点击外侧的动作，开始回复消息的时候不允许点击外侧关闭dialog
     * @param isCancel
     */
    private void setCanceledOnTouchOutside(boolean isCancel){
        // Does nothing while getDialog() is null, so a call made before the dialog exists has no
        // effect.
        AppMethodBeat.i(20536);
        Dialog dialog = getDialog();
        if (dialog != null){
            dialog.setCanceledOnTouchOutside(isCancel);
        }
        AppMethodBeat.o(20536);
    }

    /**
     * Stores the current text, untrimmed and possibly empty, under the per-recipient key; onStop
     * calls this.
     */
    private void saveMsgToSP(){
        AppMethodBeat.i(20539);
        String msgString = etMsg.getText().toString();
        XHSPUtil.put(getSaveMsgKey(),msgString);
        AppMethodBeat.o(20539);
    }

    /**
     * Appends the saved draft rather than replacing the field, then moves the cursor to the end.
     * An empty or missing draft changes nothing.
     */
    private void setLastMsgForSP(){
        AppMethodBeat.i(20540);
        String msgString = XHSPUtil.getString(getSaveMsgKey());
        if (!TextUtils.isEmpty(msgString)){
            etMsg.getText().append(msgString);
            etMsg.setSelection(etMsg.getText().length());
        }
        AppMethodBeat.o(20540);
    }

    private String getSaveMsgKey() {
        AppMethodBeat.i(20541);
        // Example: user id 42 gives the key "SP_SAVE_MSG_KEY_42".
        String s = SP_SAVE_MSG_KEY + "_" + mUserId;
        AppMethodBeat.o(20541);
        return s;
    }

    /**
     * Overwrites the draft with an empty string, which setLastMsgForSP treats as no draft.
     */
    private void clearLastMsgToSP(){
        AppMethodBeat.i(20543);
        XHSPUtil.put(getSaveMsgKey(),"");
        AppMethodBeat.o(20543);
    }

    /**
     * Clears both the field and the stored draft, so any later onStop saves an empty draft.
     */
    private void clearMsg(){
        AppMethodBeat.i(20545);
        etMsg.getText().clear();
        clearLastMsgToSP();
        AppMethodBeat.o(20545);
    }

    //开始发送消息，改变发送消息相关的视图样式和状态
    private void showSentMsgAction(){
        // Blocks outside-touch dismissal and text edits, and swaps the send button for the
        // progress bar. The new status makes onMsgItemClick ignore phrase taps until a helper
        // callback calls hideSentMsgAction.
        AppMethodBeat.i(20547);
        setCanceledOnTouchOutside(false);//开始发送
        mSentActionStatus = SentActionStatus.ACTION_SENTING;
        etMsg.setEnabled(false);
        tvSent.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        AppMethodBeat.o(20547);
    }
    //结束发送消息，改变发送消息相关的视图样式和状态
    private void hideSentMsgAction(){
        // Reverses showSentMsgAction. It sets the initial view state and also ends each send
        // attempt that the helper reports.
        AppMethodBeat.i(20549);
        setCanceledOnTouchOutside(true);//发送结束
        mSentActionStatus = SentActionStatus.ACTION_SENTED;
        etMsg.setEnabled(true);
        tvSent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        AppMethodBeat.o(20549);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(20553);
        int viewId = v.getId();
        // The selected state is read only in onSentMessageResult, where it decides whether the
        // sent text is also saved as a common phrase.
        if (viewId == R.ViewIds.iv_word) {//点击了常用的标识
            ivWord.setSelected(!ivWord.isSelected());
        }else if (viewId == R.ViewIds.tvSent) {//点击了发送按钮
            // Input made only of whitespace counts as empty and is rejected with a toast. The
            // content sent is trimmed, but the field keeps the raw text.
            String content = etMsg.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastHelper.showShort("请输入内容再发送");
                AppMethodBeat.o(20553);
                return;
            }
            sentTextMessage(content);
        }
        AppMethodBeat.o(20553);
    }

    /**
     * Returns the five built-in phrases followed by any phrases cached as a JSON string array
     * under "CONFIG_LIST_WORD". It is used to avoid saving a phrase that is already known.
     */
    private List<String> getWords() {
        AppMethodBeat.i(20557);
        List<String> list = new ArrayList<>();
        list.add("作业做得很棒，给32个赞！");
        list.add("作业做完了以后别忘了订正哦！");
        list.add("做题的时候要好好思考，答案可不能乱猜。");
        list.add("作业不会做可以求助老师和同学，千万不要抄哦！");
        list.add("作业不仅要做得认真，校对也要认真。");

        List<String> useList = JsonUtil.parseToList(MMKVCacheManager.get("CONFIG_LIST_WORD", ""), new TypeToken<List<String>>() {
        }.getType());
        if (!Utils.isListEmpty(useList)) {
            list.addAll(useList);
        }
        AppMethodBeat.o(20557);
        return list;
    }

    private void sentTextMessage(String content) {
        AppMethodBeat.i(20559);
        //直接发送文本消息
        if(message != null){
            // The IMessage path sends the trimmed content without the footer, then clears the
            // draft and closes the dialog immediately.
            message.sentMessage(content);
            clearMsg();
            dismiss();
            AppMethodBeat.o(20559);
            return;
        }

        // The footer is added only here, so the field still holds only the typed text that
        // onSentMessageResult reads later.
        if (!TextUtils.isEmpty(mAppendMsgText)) {
            content = content + mAppendMsgText;
        }
        showSentMsgAction();
        // The helper is nulled in onDestroy, so it is rebuilt before sending if needed.
        if (mSentMessagehelper == null) {
            initSentMessageHelper();
        }
        // The recipient id serves as the session id. The result arrives asynchronously in
        // onSentMessageResult, onTimeout or onSentFailed.
        ChatMsgBean chatMsgBean = new ChatMsgBean();
        chatMsgBean.setSessionId(mUserId);
        chatMsgBean.setMsgContent(content);
        chatMsgBean.setMsgType("SINGLE_TEXT");
        mSentMessagehelper.send(chatMsgBean);
        AppMethodBeat.o(20559);
    }

    /**
     * Always leaves the sending state first. On success without the phrase toggle, it clears the
     * draft and closes. With the toggle on, it compares the trimmed field text (without the
     * footer) against getWords(). A known phrase just closes the dialog; a new one is posted
     * through CommonModel.requestWord, and only that request's success caches the phrase and
     * closes. On a failed send, only a toast appears and the typed text stays for another try.
     */
    @Override
    public void onSentMessageResult(boolean isSendSuccess, String errorMsg) {
        AppMethodBeat.i(20562);
        hideSentMsgAction();
        if (isSendSuccess) {
            ToastHelper.showShort("已发送");
            if (ivWord.isSelected()) {
                String strMsg = etMsg.getText().toString().trim();
                if (getWords().contains(strMsg)) {
                    clearMsg();
                    dismiss();
                } else {
                    CommonModel.requestWord(strMsg, true, new RequestCallback<String>() {
                        @Override
                        protected void onSuccess(String msg) {
                            AppMethodBeat.i(20496);
                            super.onSuccess(msg);
                            ToastHelper.showShort(msg);
                            // Re-reads the cache instead of reusing getWords(), so the five
                            // built-in phrases are not written into it; a null parse result starts
                            // a new list.
                            List<String> useList = JsonUtil.parseToList(MMKVCacheManager.get("CONFIG_LIST_WORD", ""), new TypeToken<List<String>>() {
                            }.getType());
                            if (useList == null) {
                                useList = new ArrayList<>();
                            }
                            useList.add(strMsg);
                            String result = JsonUtil.toJsonString(useList);
                            MMKVCacheManager.put("CONFIG_LIST_WORD", result);

                            clearMsg();
                            dismiss();
                            AppMethodBeat.o(20496);
                        }
                        @Override
                        protected void onFail(String[] errors) {
                            AppMethodBeat.i(20498);
                            super.onFail(errors);
                            // The message itself was already sent; only the phrase save failed,
                            // and the dialog stays open with its text.
                            ToastHelper.showShort("增加常用提醒失败");
                            AppMethodBeat.o(20498);
                        }
                    });

                }
            } else {
                clearMsg();
                dismiss();
            }
        } else {
            ToastHelper.showShort("发送消息失败！(响应：" + errorMsg + ")");
        }
        AppMethodBeat.o(20562);
    }

    /**
     * As with a failed result, nothing is cleared, so the same text can be sent again.
     */
    @Override
    public void onTimeout() {
        AppMethodBeat.i(20565);
        hideSentMsgAction();
        ToastHelper.showShort("发送消息超时，请稍后再重试！");
        AppMethodBeat.o(20565);
    }

    /**
     * Restores the idle controls without showing a toast.
     */
    @Override
    public void onSentFailed() {
        AppMethodBeat.i(20567);
        hideSentMsgAction();
        AppMethodBeat.o(20567);
    }

    /**
     * Appends the tapped phrase after any existing text and moves the cursor to the end. Taps made
     * while sending, null items and empty content are ignored. Appending passes through the length
     * filter, so text beyond the limit is cut off.
     */
    @Override
    public void onMsgItemClick(ResponseMsgTabEnum tab, SentMsgBean item) {
        AppMethodBeat.i(20570);
        if (mSentActionStatus != SentActionStatus.ACTION_SENTING){
            if (item != null && !TextUtils.isEmpty(item.getContent())){
                String sentString = item.getContent();
                etMsg.getText().append(sentString);
                etMsg.setSelection(etMsg.getText().length());
            }
        }
        AppMethodBeat.o(20570);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppMethodBeat.i(20576);
        // Example: 92 characters leave 8, which shows "最多还能输入8个字"; 85 characters leave 15 and hide
        // the tip. The length is read from the field, not from s.
        int nowInput = MAX_MESSGAE_COUNT - etMsg.getText().length();
        if (nowInput <= MIN_MESSGAE_SHOW_TIPS){
            //显示还能输入多少文字
            tvMessageCount.setText("最多还能输入"+nowInput+"个字");
            if (tvMessageCount.getVisibility() != View.VISIBLE){
                tvMessageCount.setVisibility(View.VISIBLE);
            }
        } else if (tvMessageCount.getVisibility() == View.VISIBLE){
            tvMessageCount.setVisibility(View.GONE);
        }
        AppMethodBeat.o(20576);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Resizes the dialog to 75% of screen width and 59% of screen height before delegating. For
     * example, 1080×1920 gives 810×1132, because the cast truncates toward zero.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(20580);
        int width= (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        int height= (int) (XHScreenUtil.getScreenHeight() * 0.59f);
        setWidth(width);
        setHeight(height);

        super.onConfigurationChanged(newConfig);
        AppMethodBeat.o(20580);
    }

    /**
     * Saves whatever is in the field as the recipient's draft each time the dialog stops,
     * including after a failed send.
     */
    @Override
    public void onStop() {
        AppMethodBeat.i(20582);
        saveMsgToSP();
        super.onStop();
        AppMethodBeat.o(20582);
    }

    /**
     * Unregisters and nulls the helper; sentTextMessage recreates it if a send happens afterwards.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(20583);
        if (mSentMessagehelper != null){
            mSentMessagehelper.unregister();
            mSentMessagehelper = null;
        }
        super.onDestroy();
        AppMethodBeat.o(20583);
    }

    /**
     * Optional send target set through setMessage; it receives the trimmed content without the
     * footer.
     */
    public interface IMessage{
        void sentMessage(String content);
    }
}
