/*
 * Lays out three stacked children, a header (child 0), a content view that must implement Pullable
 * (child 1) and a footer (child 2), and shifts all three by pullDownY + pullUpY so that dragging
 * reveals the header or the footer. dispatchTouchEvent turns finger movement into these offsets,
 * damped by a tangent-based ratio. It also moves the state from INIT to
 * RELEASE_TO_REFRESH/REFRESHING or RELEASE_TO_LOAD/LOADING and calls OnRefreshListener on release.
 * After a release, refreshFinish or loadmoreFinish, the way back is driven by PullTimerScheduler
 * and the handler classes, which reach private state through the static accessors at the end. The
 * child views are found only on the first onLayout, so setState needs a layout pass first.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;

import unnamed.LoadFinishHandler;
import unnamed.PullRefreshHandler;
import unnamed.PullRefreshTask;
import unnamed.PullTimerScheduler;
import unnamed.RefreshFinishHandler;

/**
 * 重写的下拉刷新的VIEW
 */
public class PullToRefreshLayout extends RelativeLayout {
    public static final String TAG = "PullToRefreshLayout";
    // 刷新成功
    public static final int SUCCEED = 0;
    // 刷新失败
    public static final int FAIL = 1;
    // 按下Y坐标，上一个事件点Y坐标
    private float downY, lastY;
    // 下拉的距离。注意：pullDownY和pullUpY不可能同时不为0
    public float pullDownY = 0;

    // 上拉的距离
    private float pullUpY = 0;

    // 释放刷新的距离
    private float refreshDist = 200;

    // 释放加载的距离
    private float loadmoreDist = 200;

    /**
     * Created in init with the handler. scheduleNextFrame starts it and ACTION_DOWN cancels it, so
     * a new touch halts any rollback in progress.
     */
    private PullTimerScheduler timer;
    // 回滚速度
    public float MOVE_SPEED = 8;
    // 第一次执行布局
    private boolean isLayout = false;
    // 在刷新过程中滑动操作
    private boolean isTouch = false;
    // 手指滑动距离与下拉头的滑动距离比，中间会随正切函数变化
    private float radio = 2;

    // 初始状态
    public static final int INIT = 0;
    // 当前状态
    private int state = INIT;
    // 释放刷新
    public static final int RELEASE_TO_REFRESH = 1;
    // 刷新中
    public static final int REFRESHING = 2;
    // 释放加载
    public static final int RELEASE_TO_LOAD = 3;
    // 加载中
    public static final int LOADING = 4;
    // 完成
    public static final int DONE = 5;

    /**
     * 下拉是否可用
     */
    private boolean canPullDown = true;

    /**
     * 上拉是否可用
     */
    private boolean canPullUp = true;
    private Context context;
    /**
     * Children 0 and 2, assigned on the first onLayout; the header and footer sub-views below are
     * looked up inside them by initViews and stay null until then.
     */
    private View headView;
    private TextView headText;
    private View headArrow;
    private View headIcon;
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;
    private View footerView;
    private TextView footerText;
    private View footerArrow;
    private View footerIcon;
    private View footerProgress;
    /**
     * Child 1, cast to Pullable on every counted move to ask whether the content sits at its edge.
     */
    private View contentView;
    // 多点触控时为-1，之后的第一次移动事件被忽略
    private int touchState;
    /**
     * May be null; each call site in this class checks for null before notifying.
     */
    private OnRefreshListener refreshListener;

    /**
     * Field initialisers run before the constructor body, so this handler already exists when init
     * passes it to the scheduler.
     */
    Handler handler = new PullRefreshHandler(this);

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Loads both rotate animations and gives them a linear interpolator; rotateDownAnimation is
     * later started on the footer progress view when entering LOADING.
     */
    private void init(Context context) {
        this.context = context;
        timer = new PullTimerScheduler(this, handler);
        rotateUpAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
        rotateDownAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.anim);

        LinearInterpolator lir = new LinearInterpolator();
        rotateUpAnimation.setInterpolator(lir);
        rotateDownAnimation.setInterpolator(lir);
    }

    /**
     * Stores the state, then updates header and footer text to match. DONE has no case, so
     * entering it changes only the field. INIT hides both result icons and clears both arrow
     * animations, undoing what refreshFinish and loadmoreFinish show. The views it touches are
     * found on the first onLayout, so it must not run before that.
     */
    private void setState(int state) {
        this.state = state;
        switch (this.state) {

            case INIT:
                headIcon.setVisibility(View.GONE);
                headText.setText(R.string.pullable_pull_down_refresh);
                headArrow.clearAnimation();
                footerIcon.setVisibility(View.GONE);
                footerText.setText(R.string.pullable_scroll_up_load_more);
                footerArrow.clearAnimation();
                break;
            case RELEASE_TO_REFRESH://释放刷新
                headText.setText(R.string.pullable_release_to_refresh);
                break;
            case REFRESHING:
                headArrow.clearAnimation();
                headText.setText(R.string.pullable_refreshing);
                break;
            case RELEASE_TO_LOAD:
                footerText.setText(R.string.pullable_up_to_load_more);
                break;
            case LOADING:
                footerProgress.setVisibility(View.VISIBLE);
                footerProgress.startAnimation(rotateDownAnimation);
                footerText.setText(R.string.pullable_loading);
                break;
        }
    }

    /**
     * Passes 5 to the scheduler's startTask; ACTION_UP, the finish methods and requestNextFrame
     * all restart the rollback through here.
     */
    private void scheduleNextFrame() {
        timer.startTask(5);
    }

    // 自动下拉刷新，效果是下拉到指定位置刷新
    public void autoRefresh() {
        // Hands the animated pull to PullRefreshTask, running it with 20 as its argument.
        new PullRefreshTask(this, null).execute(20);
    }


    // 自动上拉加载更多，效果是上拉到指定位置加载
    public void autoLoad() {
        // Jumps straight to the load position without animating: with loadmoreDist 150 the offset
        // becomes -150, so onLayout raises the content 150 px and exposes that much of the footer.
        pullUpY = -loadmoreDist;
        requestLayout();
        setState(LOADING);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs once. It fixes the child order, finds the sub-views and takes the measured height
        // of the header's and footer's first child as the release thresholds, replacing the
        // defaults of 200.
        if (!isLayout) {
            // 这里是第一次进来的时候做一些初始化
            headView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            isLayout = true;
            initViews();
            refreshDist = ((ViewGroup) headView).getChildAt(0).getMeasuredHeight();
            loadmoreDist = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
        }
        // 改变子控件的布局，这里直接用(pullDownY +
        // pullUpY)作为偏移量，这样就可以不对当前状态作区分
        headView.layout(0, (int) (pullDownY + pullUpY) - headView.getMeasuredHeight(), headView.getMeasuredWidth(), (int) (pullDownY + pullUpY));
        // With offset = pullDownY + pullUpY, e.g. pullDownY 120 and a 200 px header, the header
        // spans -80..120, the content starts at 120 and the footer follows the content. A negative
        // pullUpY moves all three up the same way.
        contentView.layout(0, (int) (pullDownY + pullUpY), contentView.getMeasuredWidth(), (int) (pullDownY + pullUpY) + contentView.getMeasuredHeight());
        footerView.layout(0, (int) (pullDownY + pullUpY) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(), (int) (pullDownY + pullUpY) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());
    }

    private void initViews() {
        headArrow = headView.findViewById(R.id.head_arrowImageView);
        headText = (TextView) headView.findViewById(R.id.head_tipsTextView);
        headIcon = headView.findViewById(R.id.head_refreshImageView);

        footerArrow = footerView.findViewById(R.id.pullup_icon);
        footerText = (TextView) footerView.findViewById(R.id.loadmore_tv);
        footerProgress = footerView.findViewById(R.id.pullup_iconprog);
        footerIcon = footerView.findViewById(R.id.pullup_imgicon);

    }

    // 不限制上拉或下拉
    private void resetPullFlags() {
        canPullUp = true;
        canPullDown = true;
    }

    /**
     * Works in two passes: the first records the down point, marks multi-touch and acts on
     * release; the second turns ACTION_MOVE into pull offsets. It then forwards the event to the
     * children and always returns true, so this layout consumes the whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                // A new touch stops any running rollback, so the finger takes over from the
                // current offset.
                timer.cancelTask();
                touchState = 0;
                resetPullFlags();
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:

                // Makes the next move skip its delta, because getY can refer to a different finger
                // across a pointer change; that move only refreshes lastY.
                touchState = -1;
                break;
            case MotionEvent.ACTION_UP:

                // isTouch is cleared only when the release lies beyond a threshold; the handler
                // classes read it through isTouchDuringAction.
                if (pullDownY > refreshDist || -pullUpY > loadmoreDist)
                    isTouch = false;
                // A release beyond the threshold starts the action and notifies the listener; any
                // other release just lets the rollback run.
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    if (refreshListener != null)
                        refreshListener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    setState(LOADING);
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }

                }

                // Runs on every release, including right after a refresh or load has started.
                scheduleNextFrame();
                break;
            default:
                break;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // touchState -1 marks the first move after a pointer change; that move is skipped
                // and touchState is reset to 0 below.
                if (touchState == 0) {
                    // Pull-down wins once it has started (pullDownY > 0). Otherwise it needs the
                    // content at its top, canPullDown set and no load running.
                    if (pullDownY > 0
                            || (((Pullable) contentView).canPullDown() && canPullDown && state != LOADING)) // 可以下拉，正在加载时不能下拉
                    {

                        // 对实际滑动距离做缩小，造成用力拉的感觉
                        pullDownY = pullDownY + (ev.getY() - lastY) / radio;

                        // Pushing back past the start clamps to 0 and swaps the flags, so the same
                        // gesture can carry on into a pull-up.
                        if (pullDownY < 0) {
                            pullDownY = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        // Capped at the layout's height; the tangent in the ratio below reaches
                        // π/2 only at this cap.
                        if (pullDownY > getMeasuredHeight())
                            pullDownY = getMeasuredHeight();
                        if (state == REFRESHING) {
                            // 正在刷新的时候触摸移动
                            isTouch = true;
                        }
                    } else if (pullUpY < 0
                            || (((Pullable) contentView).canPullUp() && canPullUp && state != REFRESHING)) // 可以上拉，正在刷新时不能上拉
                    {
                        // Same damping as pull-down. A finger moving up gives a negative delta,
                        // making pullUpY more negative.
                        pullUpY = pullUpY + (ev.getY() - lastY) / radio;

                        // Moving back down past 0 clamps and hands the gesture back to pull-down.
                        if (pullUpY > 0) {
                            pullUpY = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpY < -getMeasuredHeight())
                            pullUpY = -getMeasuredHeight();
                        if (state == LOADING) {
                            // 正在加载的时候触摸移动
                            isTouch = true;
                        }
                    } else
                        resetPullFlags();
                } else
                    touchState = 0;
                // Updated on every move, skipped ones included. The damping ratio computed next is
                // 2 + 2·tan(π/2 · pull / height): with height 1000, a pull of 0 gives 2 and a pull
                // of 500 gives 2 + 2·1 = 4, so each pixel pulled costs more finger travel the
                // further out it is.
                lastY = ev.getY();
                // 根据下拉距离改变比例
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownY + Math.abs(pullUpY))));
                // Layout is only requested while something is pulled out; onLayout applies the
                // offset.
                if (pullDownY > 0 || pullUpY < 0)
                    requestLayout();
                // With refreshDist 200, dragging to 210 in INIT gives RELEASE_TO_REFRESH and going
                // back to 190 returns to INIT. REFRESHING and LOADING match neither test, so
                // dragging during an action leaves the state alone.
                if (pullDownY > 0) {
                    if (pullDownY <= refreshDist
                            && (state == RELEASE_TO_REFRESH || state == DONE)) {

                        setState(INIT);
                    }
                    if (pullDownY >= refreshDist && state == INIT) {

                        setState(RELEASE_TO_REFRESH);
                    }
                } else if (pullUpY < 0) {
                    if (-pullUpY <= loadmoreDist
                            && (state == RELEASE_TO_LOAD || state == DONE)) {

                        setState(INIT);
                    }
                    if (-pullUpY >= loadmoreDist && state == INIT) {
                        setState(RELEASE_TO_LOAD);
                    }
                }

                // Once more than 8 px is pulled out in total, children receive ACTION_CANCEL
                // instead of the move, ending their own press or scroll handling for this gesture.
                if ((pullDownY + Math.abs(pullUpY)) > 8) {

                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }

                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;

    }



    /**
     * Shows the success or failure icon and text; any result other than SUCCEED is treated as
     * failure, and the views are skipped before the first layout. While the header is still pulled
     * out, a RefreshFinishHandler message is sent after 1000 ms; otherwise the state goes straight
     * to DONE and the rollback is scheduled.
     */
    public void refreshFinish(int refreshResult) {
        switch (refreshResult) {
            case SUCCEED:
                if (headIcon != null && headText != null) {
                    headIcon.setVisibility(View.VISIBLE);
                    headText.setText(R.string.pullable_refresh_succeed);
                    headIcon.setBackgroundResource(R.drawable.ic_finish_success);
                }
                break;
            case FAIL:
            default:
                if (headIcon != null && headText != null) {
                    headIcon.setVisibility(View.VISIBLE);
                    headText.setText(R.string.pullable_refresh_fail);
                    headIcon.setBackgroundResource(R.drawable.ic_finish_fail);
                }
                break;
        }
        if (pullDownY > 0)
            new RefreshFinishHandler(this).sendEmptyMessageDelayed(0, 1000);
        else {
            setState(DONE);
            scheduleNextFrame();
        }
    }

    /**
     * Mirrors refreshFinish for the footer. It first stops and hides the progress spinner, then
     * sends a LoadFinishHandler message while pullUpY < 0.
     */
    public void loadmoreFinish(int refreshResult) {
        if (footerProgress != null) {
            footerProgress.clearAnimation();
            footerProgress.setVisibility(View.GONE);
        }
        switch (refreshResult) {
            case SUCCEED:
                if (footerIcon != null && footerText != null) {
                    footerIcon.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.load_succeed);
                    footerIcon.setBackgroundResource(R.drawable.pull_up_load_succeed);
                }
                break;
            case FAIL:
            default:
                if (footerIcon != null && footerText != null) {
                    footerIcon.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.load_fail);
                    footerIcon.setBackgroundResource(R.drawable.pull_up_load_fail);
                }
                break;
        }
        if (pullUpY < 0)
            new LoadFinishHandler(this).sendEmptyMessageDelayed(0, 1000);
        else {
            setState(DONE);
            scheduleNextFrame();
        }
    }

    // 供处理器与任务类访问内部状态
    public static float getPullUpY(PullToRefreshLayout layout) {
        return layout.pullUpY;
    }

    public static float setPullUpY(PullToRefreshLayout layout, float pullUpY) {
        layout.pullUpY = pullUpY;
        return pullUpY;
    }

    public static float addPullUpY(PullToRefreshLayout layout, float delta) {
        return layout.pullUpY += delta;
    }

    public static void updateState(PullToRefreshLayout layout, int state) {
        layout.setState(state);
    }

    public static boolean isTouchDuringAction(PullToRefreshLayout layout) {
        return layout.isTouch;
    }

    public static int getState(PullToRefreshLayout layout) {
        return layout.state;
    }

    public static float getRefreshDist(PullToRefreshLayout layout) {
        return layout.refreshDist;
    }

    public static PullTimerScheduler getTimer(PullToRefreshLayout layout) {
        return layout.timer;
    }

    public static float getLoadmoreDist(PullToRefreshLayout layout) {
        return layout.loadmoreDist;
    }

    public static View getHeadArrow(PullToRefreshLayout layout) {
        return layout.headArrow;
    }

    public static View getFooterArrow(PullToRefreshLayout layout) {
        return layout.footerArrow;
    }

    /**
     * Lets outside classes restart the rollback through scheduleNextFrame.
     */
    public static void requestNextFrame(PullToRefreshLayout layout) {
        layout.scheduleNextFrame();
    }

    public static OnRefreshListener getRefreshListener(PullToRefreshLayout layout) {
        return layout.refreshListener;
    }

    /**
     * Neither callback ends the action; refreshFinish or loadmoreFinish shows the result and
     * starts the rollback.
     */
    public interface OnRefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);

    }
}
