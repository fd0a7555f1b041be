/*
 * Backs a task list with two row types: rows that download and install an app, and rows that share
 * a goods item to a social platform. Both types come from the shared tasks list of TaskVo entries.
 * getView picks the layout through getItemViewType, and an APK row binds itself to its visible
 * DownloadTask so the DownloadListener callbacks here redraw that row's holder as state and
 * progress change. Completion arrives through onDownloadFinish, onAppInstalled and
 * MyUMShareListener.onResult, whose completion branches credit coupons to the saved UserInfo, show
 * SuccessAnimationActivity, update or drop the row, refresh the activity and report through
 * TaskDataManager. The constructor registers the adapter with ApkHelper, so destroy must be called
 * to unregister it.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.task.SuccessAnimationActivity;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.download.ApkHelper;
import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.discountbuy.task.download.DownloadManager.DownloadListener;
import com.cx.discountbuy.task.download.DownloadManager.ViewHolderble;
import com.cx.discountbuy.task.download.DownloadTask;
import com.cx.discountbuy.task.model.ApkTaskModle;
import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.discountbuy.task.model.GoodsInfo;
import com.cx.discountbuy.task.model.ShareChannel;
import com.cx.discountbuy.ui.TaskActivity;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.ToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ShareToFriendCircleListener;
import unnamed.ShareToQQZoneListener;
import unnamed.ShareToSinaWeiboListener;
import unnamed.TaskAdapterReturnListener;
import unnamed.DownloadDialogClickListener;
import unnamed.FinishCheckReturnListener;
import unnamed.ResultReturnListener;
import unnamed.ApkTaskClickListener;
import unnamed.ShareReportListener2;
import unnamed.TaskItemViewHolder;
import unnamed.DownloadTaskViewHolder;

public class TaskAdapter extends BaseAdapter implements ApkHelper.InstallListener, DownloadListener {

    /**
     * Sends the server reports for finished tasks; the static MyUMShareListener also reaches it
     * directly.
     */
    TaskDataManager taskDataManager;

    private LayoutInflater inflater;

    private TaskActivity activity;

    private CXImageLoaderUtil imageLoader;

    private DownloadManager downloadManager;

    private ApkHelper apkHelper;

    /**
     * Package names the activity has marked finished through addFinishTask. An APK row whose
     * package is listed shows the finished state and has no click handler. Duplicate adds do no
     * harm because only contains is checked.
     */
    private List<String> finishedPackages = new ArrayList<String>();

    public static final int VIEW_TYPE_SHARE = 0;

    public static final int VIEW_TYPE_APK = 1;

    public static final String TAG = TaskAdapter.class.getSimpleName();

    /**
     * Cache root path plus "download/", fixed at construction and passed to every DownloadTask
     * this adapter creates.
     */
    private final String downloadDir;

    /**
     * Backing list for getCount, getItem and both row builders. The completion handlers remove
     * entries from it directly and then notify.
     */
    List<TaskVo> tasks = new ArrayList<TaskVo>();

    /**
     * One list entry. An entry with mApkModel set is drawn as an APK row. Otherwise it is a share
     * row, which reads mShareChannel and goodsInfo.
     */
    public static class TaskVo {

        public ShareChannel mShareChannel;

        public GoodsInfo goodsInfo;

        public ApkTaskModle mApkModel;
    }

    public TaskAdapter(TaskActivity activity, TaskDataManager taskDataManager) {
        super();
        this.activity = activity;
        this.taskDataManager = taskDataManager;
        this.apkHelper = ApkHelper.getInstance(activity.getApplicationContext());
        this.downloadManager = DownloadManager.getInstance(activity.getApplicationContext());
        this.downloadDir = CXStorageUtil.getHjCacheRootPath(activity) + "download/";
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = CXImageLoaderUtil.getInstance(activity.getApplicationContext());
        // Registers this adapter for install callbacks (onAppInstalled); destroy removes the
        // registration.
        apkHelper.registListener(this);
    }

    /**
     * With clear true the list is replaced, otherwise the new entries are appended after the
     * current ones. Either way the view is refreshed once.
     */
    public void addDatas(List<TaskVo> list, boolean clear) {

        if (clear) {
            tasks.clear();
        }
        tasks.addAll(list);
        notifyDataSetChanged();
    }

    public void addFinishTask(String packageName) {
        finishedPackages.add(packageName);
        notifyDataSetChanged();
    }

    /**
     * Must be called when the adapter is discarded, because the helper from getInstance keeps this
     * listener until it is removed.
     */
    public void destroy() {
        apkHelper.removeListener(this);
    }

    /**
     * Builds the APK row. The state text, progress bar and progress text are set in every branch,
     * because a recycled holder may still show another row's state. A row is drawn in one of three
     * ways, checked in order: a finished package, then the model's install status, then the live
     * download task's state.
     */
    public View getApkView(final int position, View convertView, ViewGroup parent) {

        DownloadTaskViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mission_center_body_item, null);
            holder = new DownloadTaskViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadTaskViewHolder) convertView.getTag();
        }

        TaskVo data = tasks.get(position);
        ApkTaskModle apkModel = data.mApkModel;

        // Records which package this possibly recycled holder now shows.
        holder.packageName = apkModel.packageName;

        // Positions are zero-based, so the first row shows "1".
        holder.indexText.setText(position + 1 + "");
        holder.introText.setText(apkModel.intro);
        holder.titleText.setText(apkModel.title);
        holder.descText.setText(Html.fromHtml(apkModel.appDesc));
        imageLoader.displayImageForUrl(holder.iconImage, apkModel.iconUrl);

        if (finishedPackages.contains(apkModel.packageName)) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(R.string.state_finish);
            // Clearing the listener keeps a recycled view from acting on a finished row.
            holder.actionButton.setOnClickListener(null);
        } else {

            // Looked up before the status checks but used only when the app is neither installed
            // nor waiting to install. Status 2 is set by onAppInstalled and status 1 by
            // onDownloadCase state 2.
            DownloadTask task = downloadManager.getTaskByKey(apkModel.packageName);

            //确定任务状态标记
            if (apkModel.status == 2) {
                //已安装
                holder.stateText.setText(activity.getString(R.string.state_install));
                holder.stateText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
            } else if (apkModel.status == 1) {
                //等待安装
                showWaitingState(holder);
            } else {
                //没有安装
                if (task == null || !task.isVisible()) {//如果没有任务或任务不可见
                    holder.stateText.setText(activity.getString(R.string.apk_download));
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    switch (task.getState()) {
                        case 0://下载中
                            holder.stateText.setVisibility(View.GONE);
                            holder.progressText.setVisibility(View.VISIBLE);
                            holder.progressText.setText(task.getProgress() + "%");
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress(task.getProgress());
                            break;
                        case 1://暂停
                            holder.stateText.setVisibility(View.VISIBLE);
                            holder.stateText.setText(activity.getString(R.string.state_continue_download));
                            holder.progressText.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress(task.getProgress());
                            break;
                        case 2://下载完成，等待安装
                            showWaitingState(holder);
                            break;
                        case 3://等待下载
                            holder.stateText.setVisibility(View.VISIBLE);
                            holder.stateText.setText(activity.getString(R.string.state_download_wait));
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress(task.getProgress());
                            holder.progressText.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    // Binds the live task to this holder and this adapter, so onDownloadCase and
                    // onUpdateProgress repaint this row as the download advances.
                    task.setViewHolder(holder);
                    task.setDownloadListener(this);
                }
            }

            // A new click listener is made per bind, carrying the current model and holder so a
            // recycled view never acts on an older row.
            holder.actionButton.setOnClickListener(new ApkTaskClickListener(this, apkModel, holder));
        }
        return convertView;
    }

    /**
     * Size of the backing list, including rows already marked finished, which stay visible.
     */
    @Override
    public int getCount() {
        return tasks.size();
    }

    public List<TaskVo> getDatas() {
        return tasks;
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An entry with both models set is drawn as an APK row because mApkModel is checked first. The
     * two results, 0 and 1, lie within the range required by getViewTypeCount's value of 2.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_SHARE;
        TaskVo data = tasks.get(position);
        if (data.mApkModel != null) {
            viewType = VIEW_TYPE_APK;
        } else if (data.mShareChannel != null) {
            viewType = VIEW_TYPE_SHARE;
        }
        return viewType;
    }

    /**
     * Builds the share row. The icon and share handler are chosen by the channel type: 1 is the
     * friend circle, 2 is QQ Zone and 3 is Sina Weibo. Any other type sets neither, so a recycled
     * view keeps the previous icon and listener.
     */
    public View getShareView(final int position, View convertView, ViewGroup parent) {
        TaskItemViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mission_center_body_head_item, null);
            holder = new TaskItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskItemViewHolder) convertView.getTag();
        }


        TaskVo data = tasks.get(position);
        ShareChannel mShareChannel = data.mShareChannel;
        GoodsInfo goodsInfo = data.goodsInfo;

        holder.indexText.setText(position + 1 + "");
        // The title may contain HTML markup, so it is rendered through Html.fromHtml, the same as
        // the APK description.
        holder.titleText.setText(Html.fromHtml(mShareChannel.title));

        holder.subtitleText.setText(mShareChannel.subtitle);

        switch (mShareChannel.type) {

            case 1:
                holder.iconImage.setImageResource(R.drawable.richman_ico);
                holder.shareButton.setOnClickListener(new ShareToFriendCircleListener(this, data));
                break;
            case 2:
                holder.iconImage.setImageResource(R.drawable.qq_share);
                holder.shareButton.setOnClickListener(new ShareToQQZoneListener(this, data));
                break;
            case 3:
                holder.iconImage.setImageResource(R.drawable.xinlang_share);
                holder.shareButton.setOnClickListener(new ShareToSinaWeiboListener(this, data));
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Lets the listener classes format resource strings through the activity.
     */
    public final String getString(int resId, Object... formatArgs) {
        return activity.getString(resId, formatArgs);
    }

    /**
     * Sums the coupons still on offer in the list. A type 3 APK task at step 1 has already paid
     * couponQty in reportTaskReward, so only couponExtra is counted. For example, couponQty 5 and
     * couponExtra 2 add 2 at step 1 and 7 otherwise. A share channel counts couponqty only while
     * isshare is false.
     */
    public int getTasksRewards() {
        int rewards = 0;
        if (tasks != null) {
            for (TaskVo data : tasks) {
                if (data != null) {
                    ApkTaskModle mApkModel = data.mApkModel;
                    if (mApkModel != null) {
                        if (mApkModel.taskType == 3 && mApkModel.currentstep == 1)
                            rewards += mApkModel.couponExtra;
                        else
                            rewards += mApkModel.couponQty + mApkModel.couponExtra;
                    }

                    ShareChannel mShareChannel = data.mShareChannel;
                    if (mShareChannel != null && !mShareChannel.isshare) {
                        rewards += mShareChannel.couponqty;
                    }
                }
            }
        }
        return rewards;
    }

    /**
     * Counts the APK rows whose package is not in finishedPackages, plus the unshared share
     * channels. An entry holding both models can count twice, once for each. For example, three
     * APK rows with one finished and one unshared channel give 3.
     */
    public int getUnFinishTaskSize() {
        int size = 0;
        if (tasks != null) {
            for (TaskVo data : tasks) {
                if (data != null) {
                    ApkTaskModle mApkModel = data.mApkModel;
                    if (mApkModel != null) {
                        if (!finishedPackages.contains(mApkModel.packageName)) {
                            size++;
                        }
                    }

                    ShareChannel mShareChannel = data.mShareChannel;
                    if (mShareChannel != null && !mShareChannel.isshare) {
                        size++;
                    }
                }
            }
        }
        return size;
    }


    /**
     * Dispatches by view type so that the convertView the list hands back always carries the
     * holder class its builder expects.
     */
    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SHARE:
                convertView = getShareView(position, convertView, parent);
                break;
            case VIEW_TYPE_APK:
                convertView = getApkView(position, convertView, parent);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Must match the number of distinct values getItemViewType returns, which are VIEW_TYPE_SHARE
     * and VIEW_TYPE_APK.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 任务日志上报
     */
    public void logReport(final ApkTaskModle apkTaskModle) {

        // Gathers device, app version and channel details together with the task's chanId and
        // serverApkOrg, and posts them to LOG_REPORT. The reply goes to a ResultReturnListener
        // bound to this adapter. onDownloadFinish and onAppInstalled each call this method.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        Map<String, String> params = new HashMap<String, String>();
        String imei = tm.getDeviceId();
        String imsi = tm.getSubscriberId();
        String mac = CXNetHelper.getMacString(activity);
        String pkg_name = activity.getPackageName();
        String ver = String.valueOf(CXPackageManagerUtil.getVersionCode(activity, pkg_name));
        String grp = CXPackageManagerUtil.getChannel(activity, "UMENG_CHANNEL");
        params.put("usr", "0000");
        params.put("ver", ver);
        params.put("imei", imei);
        params.put("imsi", imsi);
        params.put("mac", mac);
        params.put("pkg_name", pkg_name);
        params.put("chanid", apkTaskModle.chanId);
        params.put("apk_org", apkTaskModle.serverApkOrg);
        params.put("grp", grp);

        HttpManager<BaseHttpResult> httpManager = new HttpManager<BaseHttpResult>();
        httpManager.request(0, UrlConfig.LOG_REPORT, params, new ResultReturnListener(this), BaseHttpResult.class);
    }

    /**
     * Called by ApkHelper once a package is installed. The matching row moves to the installed
     * state and is logged. Then the app is launched, and the reward step in reportTaskReward runs
     * only if openApp reports success.
     */
    @Override
    public void onAppInstalled(String packageName) {
        final TaskVo task = findTaskVo(packageName);
        if (task != null && task.mApkModel != null) {
            task.mApkModel.status = 2;
            notifyDataSetChanged();
            //任务完成，日志上报
            logReport(task.mApkModel);
        }

        // Runs even when no row matches the package. The reward step then finds no task and does
        // nothing.
        boolean result = apkHelper.openApp(packageName);
        if (result) {
            //安装并打开成功后上报
            reportTaskReward(packageName);
        }
    }

    @Override
    public void onAppSilenceInstalling(String packageName) {

    }

    /**
     * Repaints a holder when a download changes state; holders of other types are ignored. State 2
     * also sets the model's status to 1, so later binds of this row in getApkView show the
     * waiting-to-install state. State 4 resets the shown progress to 0%.
     */
    @Override
    public void onDownloadCase(ViewHolderble viewHolderble, int state, BaseFileModel model, DownloadTask<? extends BaseFileModel> task) {
        if (viewHolderble instanceof DownloadTaskViewHolder) {
            DownloadTaskViewHolder holder = (DownloadTaskViewHolder) viewHolderble;
            switch (state) {
                case 1:{
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText(activity.getString(R.string.state_continue_download));
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }

                break;
                case 2:{
                    ApkTaskModle apkTaskModle = (ApkTaskModle) model;
                    apkTaskModle.status = 1;//更改成等待状态
                    showWaitingState(holder);
                }
                break;
                case 3:{
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText(activity.getString(R.string.state_download_wait));
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
                break;
                case 4:{
                    holder.stateText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText("0%");
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 下载失败回调
     */
    @Override
    public void onDownloadFailed(ViewHolderble viewHolderble, int retryReason, BaseFileModel model) {
        // Chooses the toast from the retry reason: 1 and 3 have their own retry messages, and any
        // other value gets the generic failure text. Each message includes the model's title, and
        // nothing is shown for a null model.
        if (model != null) {
            switch (retryReason) {
                case 1: {
                    CXToastUtil.showToast(activity, getString(R.string.mission_apk_queuing_retry, model.title));
                }
                break;
                case 3: {
                    CXToastUtil.showToast(activity, getString(R.string.mission_apk_connetion_retry, model.title));
                }
                break;
                default:
                    CXToastUtil.showToast(activity, getString(R.string.mission_apk_download_fail, model.title));
                    break;
            }
        }
    }

    /**
     * 下载完成
     */
    @Override
    public boolean onDownloadFinish(BaseFileModel model) {
        // Returns true only when the type 1 branch ran. In that branch finishing the download
        // completes the task: the coupons are credited, the row is removed and the report is sent.
        // In every other case the method only toasts and logs, then returns false.
        if (model != null) {
            CXToastUtil.showToast(activity, R.string.mission_apk_download_success);
            TaskVo task = findTaskVo(model.packageName);
            if (task != null && task.mApkModel != null) {
                //任务完成，日志上报
                logReport(task.mApkModel);

                //下载完成，直接跳转完成任务成功动画，不走安装流程
                if (task.mApkModel.taskType == 1) {
                    // The success text is formatted with couponQty, the same amount added to
                    // coupon_bal just after.
                    String extra_tips = activity.getString(R.string.extra_tips_finish_task_success, task.mApkModel.couponQty);
                    startSuccessActivity(extra_tips);

                    // The balance is raised and saved locally, and refreshTickets redraws it. The
                    // server report is sent only after this.
                    UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
                    if (userInfo != null) {
                        userInfo.coupon_bal += task.mApkModel.couponQty;
                        MyApplication.mAppContext.saveUserInfo(userInfo);
                    }
                    activity.refreshTickets();
                    tasks.remove(task);
                    notifyDataSetChanged();
                    activity.refreshTasksCount();

                    //任务上报
                    ApkTaskModle apkTaskModle = task.mApkModel;
                    taskDataManager.requestApkTaskReport(apkTaskModle.id, apkTaskModle.taskType, 1, apkTaskModle, new TaskAdapterReturnListener(this));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Updates the bar and the percentage text together; progress is used directly as a percent.
     */
    @Override
    public void onUpdateProgress(ViewHolderble viewHolderble, int progress, long currentProgress, BaseFileModel model) {
        if (viewHolderble instanceof DownloadTaskViewHolder) {
            DownloadTaskViewHolder holder = (DownloadTaskViewHolder) viewHolderble;
            holder.progressBar.setProgress(progress);
            holder.progressText.setText(progress + "%");
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller has to refresh the list afterwards.
     */
    public void removeAll(List<TaskVo> tasks2) {
        if (tasks2 != null) {
            tasks.removeAll(tasks2);
        }
    }

    /**
     * 分享朋友圈
     */
    public void share2FriendCircle(TaskVo data) {
        if (data != null && data.mShareChannel == null || data.goodsInfo == null)
            return;

        // The share image is loaded from the goods image URL, and the share targets goodsInfo.url
        // with its shareTitle. The callback holds the entry so a successful share can complete
        // that task.
        UMImage image = new UMImage(activity, data.goodsInfo.imgUrl);

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new MyUMShareListener(this, data)).withTargetUrl(data.goodsInfo.url)
                .withTitle(data.goodsInfo.shareTitle).withMedia(image).withText("1折")
                .share();
    }

    /**
     * 分享QQ空间
     */
    public void share2QQZone(TaskVo data) {
        if (data != null && data.mShareChannel == null || data.goodsInfo == null)
            return;

        // Same share setup as the friend-circle share, posted to QQ Zone.
        UMImage image = new UMImage(activity, data.goodsInfo.imgUrl);

        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(new MyUMShareListener(this, data)).withTargetUrl(data.goodsInfo.url)
                .withTitle(data.goodsInfo.shareTitle).withMedia(image).withText("1折")
                .share();
    }

    /**
     * 分享新浪微博
     */
    public void share2SianWeibo(TaskVo data) {
        if (data != null && data.mShareChannel == null || data.goodsInfo == null)
            return;

        // Same share setup as the friend-circle share, posted to Sina Weibo.
        UMImage image = new UMImage(activity, data.goodsInfo.imgUrl);

        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(new MyUMShareListener(this, data)).withTargetUrl(data.goodsInfo.url)
                .withTitle(data.goodsInfo.shareTitle).withMedia(image).withText("1折")
                .share();
    }

    /**
     * Receives the result of one share. Only onResult changes state, and only when the entry has
     * both a share channel and goods info.
     */
    public static class MyUMShareListener implements UMShareListener {

        public final TaskAdapter adapter;

        private TaskVo taskVo;

        public MyUMShareListener(TaskAdapter adapter, TaskVo data) {
            this.adapter = adapter;
            this.taskVo = data;
        }

        /**
         * A cancelled share shows a toast and leaves the task in the list, so the user can share
         * again.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CXToastUtil.showToast(adapter.activity, R.string.mission_share_cancle);
        }


        /**
         * A failed share is handled like a cancel: a toast is shown and the task stays in the
         * list.
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CXToastUtil.showToast(adapter.activity, R.string.mission_share_error);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CXToastUtil.showToast(adapter.activity, R.string.mission_share_result);
            // Completes the share task: shows the success screen, adds couponqty to the saved
            // balance, removes the row, refreshes the counts and reports the channel id with the
            // goods id and discount number.
            if (taskVo != null && taskVo.mShareChannel != null && taskVo.goodsInfo != null) {
                //任务完成动画提示文本
                String extra_tips = adapter.activity.getString(R.string.extra_tips_finish_task_success, taskVo.mShareChannel.couponqty);
                adapter.startSuccessActivity(extra_tips);

                UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
                if (userInfo != null) {
                    userInfo.coupon_bal += taskVo.mShareChannel.couponqty;
                    MyApplication.mAppContext.saveUserInfo(userInfo);
                }
                adapter.activity.refreshTickets();

                adapter.tasks.remove(taskVo);
                adapter.notifyDataSetChanged();

                adapter.activity.refreshTasksCount();
                adapter.taskDataManager.requestShareTaskReport(taskVo.mShareChannel.id, taskVo.goodsInfo.good_id, taskVo.goodsInfo.discount_no, new ShareReportListener2(this));
            }
        }
    }

    /**
     * Opens the success animation screen, passing the formatted tip text under the "extra_tips"
     * extra.
     */
    public void startSuccessActivity(String extra_tips) {
        Intent intent = new Intent(activity, SuccessAnimationActivity.class);
        intent.putExtra("extra_tips", extra_tips);
        activity.startActivity(intent);
    }


    // ====================== TaskAdapter的内部工具方法 ==================================================

    private TaskVo findTaskVo(final String packageName) {
        // Returns the first entry whose APK model has the given package name. It returns null for
        // an empty name or when nothing matches, and share-only entries are never matched.
        TaskVo mTaskVo = null;
        if (!TextUtils.isEmpty(packageName)) {
            if (tasks != null) {
                for (TaskVo task : tasks) {
                    if (task != null && task.mApkModel != null && packageName.equals(task.mApkModel.packageName)) {
                        mTaskVo = task;
                        break;
                    }
                }
            }
        }
        return mTaskVo;
    }

    /**
     * 有网的情况下下载
     */
    private void checkNetworkAndDownload(final DownloadTask<? extends BaseFileModel> task, final BaseFileModel fileModel) {
        // Requires a connection. With no network only a toast is shown. On a non-WiFi connection
        // the decision goes to the confirm dialog's listener, which is given the same task and
        // model. On WiFi the download either starts as a new task or resumes the existing one.
        Log.i(TAG, "downloadCheckNetwork");
        if (!CXNetHelper.isNetworkConnected(activity)) {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.global_no_network));
        } else {
            // 非WIFI网络给出提示信息点击确定后继续下载
            if (!CXNetHelper.isWifiConnected(activity)) {
                DialogManager.createCommonDialog(
                        activity,
                        activity.getString(R.string.prompt),
                        activity.getString(R.string.no_wifi_warning),
                        activity.getString(R.string.ok),
                        new DownloadDialogClickListener(this, task, fileModel),
                        activity.getString(R.string.cancel), null).show();
            } else {
                //没有任务则新建下载任务，否则继续下载
                if (task == null) {
                    // New tasks are created with downloadDir and the TaskActivity class name. The
                    // list is then refreshed so the row can bind to the task in getApkView.
                    DownloadTask downloadTask = new DownloadTask<BaseFileModel>(fileModel, downloadDir, TaskActivity.class.getSimpleName());
                    downloadManager.addTask(downloadTask);
                    notifyDataSetChanged();
                } else {
                    task.startTask();
                }
            }
        }
    }


    /**
     * 等待安装状态
     */
    private void showWaitingState(DownloadTaskViewHolder holder) {
        //等待安装
        holder.stateText.setVisibility(View.VISIBLE);
        // Shared by the status 1 row, download state 2 in getApkView and the state 2 callback, so
        // all three look the same.
        holder.stateText.setText(activity.getString(R.string.state_install_wait));
        holder.progressText.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }


    /**
     * Pays out an install-and-open task once. Only task types 2 and 3 are handled, and only while
     * currentstep is below 1; a task already at step 1 is logged and skipped.
     */
    private void reportTaskReward(String pkgName) {
        CXLog.i("reportTask", "安装并打开完成，上报获取砍价劵");
        final TaskVo task = findTaskVo(pkgName);
        if (task != null && task.mApkModel != null && (task.mApkModel.taskType == 2 || task.mApkModel.taskType == 3)) {
            //如果上报进度小于任务当前进度，不上报
            if (!(task.mApkModel.currentstep >= 1)) {
                if (task.mApkModel != null) {
                    //任务完成动画提示文本
                    String extra_tips = activity.getString(R.string.extra_tips_finish_task_success, task.mApkModel.couponQty);
                    // The success text and the amount added to coupon_bal both use couponQty.
                    startSuccessActivity(extra_tips);
                }

                UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
                if (userInfo != null) {
                    //累加任务奖励的券
                    userInfo.coupon_bal += task.mApkModel.couponQty;
                    MyApplication.mAppContext.saveUserInfo(userInfo);
                }
                activity.refreshTickets();
                // A type 2 task leaves the list. A type 3 task stays but moves to step 1, so
                // getTasksRewards then counts only its couponExtra and a later open does not pay
                // again.
                if (task.mApkModel.taskType == 2) {//类型2的任务，直接移除列表
                    tasks.remove(task);
                } else if (task.mApkModel.taskType == 3) {//类型3的任务，修改任务进度
                    // The description is then rewritten as HTML showing couponQty received, the
                    // overday days still to use the app and couponExtra still to come. getApkView
                    // renders it through Html.fromHtml.
                    task.mApkModel.currentstep = 1;//修改任务进度，已领取
                    //修改文案提示
                    task.mApkModel.appDesc = "已得<font color='#fb4747'>" + task.mApkModel.couponQty + "</font>张券,还需使用App<font color='#fb4747'>" + task.mApkModel.overday + "</font>天即可<font color='#fb4747'>+" + task.mApkModel.couponExtra + "</font>张";
                }
                notifyDataSetChanged();
                activity.refreshTasksCount();

                // Reports the task with step 1; the reply goes to a FinishCheckReturnListener
                // bound to this adapter.
                taskDataManager.requestApkTaskReport(task.mApkModel.id, task.mApkModel.taskType, 1, task.mApkModel, new FinishCheckReturnListener(this));
            } else {
                CXLog.i("reportTask", "上报进度小于任务当前进度，不上报");
            }
        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    // 供监听器访问内部状态
    public static TaskActivity getActivity(TaskAdapter adapter) {
        return adapter.activity;
    }

    public static ApkHelper getAppManager(TaskAdapter adapter) {
        return adapter.apkHelper;
    }

    public static DownloadManager getDownloadManager(TaskAdapter adapter) {
        return adapter.downloadManager;
    }

    public static void reportAppOpen(TaskAdapter adapter, String packageName) {
        adapter.reportTaskReward(packageName);
    }

    /**
     * Runs the network check before starting or resuming the task for the given model.
     */
    public static void startDownload(TaskAdapter adapter, DownloadTask task, ApkTaskModle apkModel) {
        adapter.checkNetworkAndDownload(task, apkModel);
    }

    public ApkHelper getApkHelper() {
        return apkHelper;
    }

    public String getDownloadDir() {
        return downloadDir;
    }
}
