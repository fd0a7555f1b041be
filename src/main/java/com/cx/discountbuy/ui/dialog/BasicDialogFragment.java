/*
 * A single-layout dialog fragment whose visible sections, button set and default texts depend on a
 * style number from 0 to 4. newInstance packs the style and a data bundle into the fragment
 * arguments. onCreate reads them into the text fields and the mandatory flag. onCreateView binds
 * the views and calls applyStyle, which shows or hides sections and falls back to string resources
 * for empty texts. For the progress style, Instance later refreshes the progress section from a
 * download status bundle. Every click is forwarded to the host activity, which must implement the
 * click interface.
 */
package com.cx.discountbuy.ui.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.discountbuy.R;
import com.cx.tools.CXDateFormat;
import com.cx.tools.loglocal.CXLog;
import com.tencent.open.utils.Util;

@SuppressLint("NewApi")
public class BasicDialogFragment extends DialogFragment implements View.OnClickListener {
	
	/**
	 * Argument key under which newInstance stores the style number and onCreate reads it back.
	 */
	public static String styles = "styles"; // 弹窗样式
	/**
	 * Argument key for the nested data bundle, whose expected keys depend on the style (see
	 * onCreate).
	 */
	public static String bundls = "bundles"; // 数据包
	
	private final String tag = BasicDialogFragment.class.getSimpleName();

	/**
	 * Set in onCreate, it picks applyStyle's branch and is passed back with every click callback;
	 * values outside 0 to 4 leave the layout exactly as inflated.
	 */
	private int styleNum = 0; // 弹窗样式
	/**
	 * True for style 0, and read from isMandatory for styles 3 and 4. In style 4 it shows the
	 * mandatory hint and hides the negative button, and the close area reports a click only while
	 * it is true.
	 */
	private boolean mandatory; // 是否强制
	/** ---------------顶部-------------------- **/
	private LinearLayout topLayout;
	private LinearLayout closeLayout;
	private TextView titleView;
	private ImageView icon;
	private TextView titleMessageView;
	private LinearLayout messageLayout;
	private TextView titleMessageUpView;
	private TextView titleMessageDownView;
	private TextView mandatoryTextView;
	/**
	 * Filled from the data bundle in onCreate; when Util.isEmpty reports one empty, applyStyle
	 * shows a string resource instead.
	 */
	private String title;
	private String titleMessage;
	private String titleMessageUp;
	private String titleMessageDown;

	/** --------------进度显示-------------------- **/
	private LinearLayout progressLayout;
	private LinearLayout bottomLayout;
	private TextView mainTextView;
	private TextView subTextView;
	private ProgressBar progressBar;
	private TextView bottomTextView;
	private String mainText;
	private String subText;
	/**
	 * Set only for a mandatory style 3, to the download warning; while it stays empty the bottom
	 * hint is hidden and Instance leaves it alone.
	 */
	private String bottomText;
	/** --------------底部-------------------- **/
	private Button negativeButton;
	private Button positiveButton;

	/**
	 * Fills each text from its field when non-empty, otherwise from a resource, and sets the
	 * visibility of each section for the current style. It must run after every view below is
	 * bound and while an activity is attached, because it reads resources through getActivity.
	 */
	private void applyStyle() {
		switch (styleNum) {
			// Style 0 is a notice with only the positive button and the mandatory hint visible;
			// the close area keeps the visibility set by the layout.
			case 0:
				topLayout.setVisibility(View.VISIBLE);
				messageLayout.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
				negativeButton.setVisibility(View.GONE);
				positiveButton.setVisibility(View.VISIBLE);
				mandatoryTextView.setVisibility(View.VISIBLE);
				if (!Util.isEmpty(title)) {
					titleView.setText(title);
				} else {
					titleView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_title));
				}
				if (!Util.isEmpty(titleMessage)) {
					titleMessageView.setText(titleMessage);
				} else {
					titleMessageView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_titlemessage));
				}

				if (!Util.isEmpty(titleMessageUp)) {
					titleMessageUpView.setText(titleMessageUp);
				} else {
					titleMessageUpView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_message_up));
				}
				titleMessageUpView.setTextColor(getActivity().getResources().getColor(R.color.basicdialogfragment_normal_message_up));
				if (!Util.isEmpty(titleMessageDown)) {
					// A '#' in the supplied lower message becomes a line break, so 'a#b' is shown
					// as 'a' on one line and 'b' on the next.
					String net_message_down = titleMessageDown.replaceAll("#", "\n");
					CXLog.d(tag, tag + "===net_message_down===" + net_message_down);
					titleMessageDownView.setText(net_message_down);
				} else {
					titleMessageDownView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_message_down));
				}
				titleMessageDownView.setTextColor(getActivity().getResources().getColor(R.color.basicdialogfragment_normal_message_down));

				positiveButton.setText(getActivity().getResources()
						.getString(R.string.basicdialogfragment_normal_positiveButton));
				break;
			// Style 1 shows two buttons and hides the icon while keeping its space (INVISIBLE).
			// onCreate never reads titleMessageUp for this style, so the upper line normally shows
			// the style 1 resource.
			case 1:
				topLayout.setVisibility(View.VISIBLE);
				icon.setVisibility(View.INVISIBLE);
				messageLayout.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
				negativeButton.setVisibility(View.VISIBLE);
				positiveButton.setVisibility(View.VISIBLE);
				if (!Util.isEmpty(title)) {
					titleView.setText(title);
				} else {
					titleView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_title));
				}
				if (!Util.isEmpty(titleMessage)) {
					titleMessageView.setText(titleMessage);
				} else {
					titleMessageView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_titlemessage));
				}

				if (!Util.isEmpty(titleMessageUp)) {
					titleMessageUpView.setText(titleMessageUp);
				} else {
					titleMessageUpView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_style_1_message_up));
				}
				titleMessageUpView.setTextColor(getActivity().getResources().getColor(R.color.basicdialogfragment_normal_message_down));
				if (!Util.isEmpty(titleMessageDown)) {
					String net_message_down = titleMessageDown.replaceAll("#", "\n");
					CXLog.d(tag, tag + "===net_message_down===" + net_message_down);
					titleMessageDownView.setText(net_message_down);
				} else {
					titleMessageDownView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_style_1_message_down));
				}
				titleMessageDownView.setTextColor(getActivity().getResources().getColor(R.color.basicdialogfragment_style_1_message_down));
				negativeButton.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_negativeButton));
				positiveButton.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_positiveButton));
				break;
			// Style 2 shows two buttons with the negative one reading as cancel; the close area
			// and the upper message are removed from the layout.
			case 2:
				topLayout.setVisibility(View.VISIBLE);
				closeLayout.setVisibility(View.GONE);
				messageLayout.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
				negativeButton.setVisibility(View.VISIBLE);
				positiveButton.setVisibility(View.VISIBLE);
				if (!Util.isEmpty(title)) {
					titleView.setText(title);
				} else {
					titleView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_style_2_title));
				}
				titleMessageUpView.setVisibility(View.GONE);
				if (!Util.isEmpty(titleMessageDown)) {
					String net_message_down = titleMessageDown.replaceAll("#", "\n");
					CXLog.d(tag, tag + "===net_message_down===" + net_message_down);
					titleMessageDownView.setText(net_message_down);
				} else {
					titleMessageDownView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_style_2_message_down));
				}
				titleMessageDownView.setTextColor(getActivity().getResources().getColor(R.color.basicdialogfragment_normal_message_down));
				negativeButton.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_cancel));
				positiveButton.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_positiveButton));
				break;
			// Style 3 shows only the progress section plus a cancel button; Instance updates this
			// section as the download proceeds.
			case 3:
				topLayout.setVisibility(View.GONE);
				messageLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				negativeButton.setVisibility(View.VISIBLE);
				positiveButton.setVisibility(View.GONE);
				if (!Util.isEmpty(mainText)) {
					mainTextView.setText(mainText);
				} else {
					mainTextView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_style_3_mainText));
				}
				if (!Util.isEmpty(subText)) {
					subTextView.setText(subText);
				} else {
					subTextView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_style_3_progress));
				}
				// The bottom hint stays visible only when onCreate supplied bottomText, which
				// happens for a mandatory download.
				if (!Util.isEmpty(bottomText)) {
					bottomTextView.setText(bottomText);
				} else {
					bottomTextView.setVisibility(View.GONE);
				}
				negativeButton.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_cancel));
				break;
			// In style 4 the mandatory flag chooses between two layouts: a single-button notice
			// with the mandatory hint and a working close area, or a two-button notice with the
			// close area hidden.
			case 4:
				topLayout.setVisibility(View.VISIBLE);
				messageLayout.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
				positiveButton.setVisibility(View.VISIBLE);
				if (!Util.isEmpty(title)) {
					titleView.setText(title);
				} else {
					titleView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_title));
				}
				titleMessageView.setVisibility(View.INVISIBLE);
				if (mandatory) {
					mandatoryTextView.setVisibility(View.VISIBLE);
					if (!Util.isEmpty(titleMessageUp)) {
						titleMessageUpView.setText(titleMessageUp);
					} else {
						titleMessageUpView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_message_up));
					}
					titleMessageUpView.setTextColor(getActivity().getResources().getColor(R.color.basicdialogfragment_normal_message_up));
					negativeButton.setVisibility(View.GONE);
					titleMessageView.setVisibility(View.INVISIBLE);
				} else {
					closeLayout.setVisibility(View.GONE);
					negativeButton.setVisibility(View.VISIBLE);
					if (!Util.isEmpty(titleMessageUp)) {
						titleMessageUpView.setText(titleMessageUp);
					} else {
						titleMessageUpView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_style_1_message_up));
					}
					titleMessageUpView.setTextColor(getActivity().getResources().getColor(R.color.basicdialogfragment_normal_message_down));
				}
				// The same '#' to line-break conversion as in the other styles; otherwise the
				// default lower message resource is used.
				if (!Util.isEmpty(titleMessageDown)) {
					String net_message_down = titleMessageDown.replaceAll("#", "\n");
					CXLog.d(tag, tag + "===net_message_down===" + net_message_down);
					titleMessageDownView.setText(net_message_down);
				} else {
					titleMessageDownView.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_message_down));
				}
				titleMessageDownView.setTextColor(getActivity().getResources().getColor(R.color.basicdialogfragment_style_1_message_down));
				positiveButton.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_positiveButton));
				break;

			default:
				break;
		}
	}

	/**
	 * 初始化
	 * 
	 */
	public static BasicDialogFragment newInstance(int styles, Bundle bundle) {
		// The arguments are kept by the framework across fragment recreation and read back in
		// onCreate, so the caller's bundle must carry the keys onCreate expects for the chosen
		// style.
		BasicDialogFragment fragment = new BasicDialogFragment();
		Bundle args = new Bundle();
		args.putInt(BasicDialogFragment.styles, styles);
		args.putBundle(BasicDialogFragment.bundls, bundle);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 开始刷新界面
	 * 
	 */
	public void Instance(Bundle mBundle) {
		// Does nothing when the fragment is detached. It assumes onCreateView has already bound
		// the views, so calls must come after the dialog is shown.
		if (getActivity() != null) {
			// Missing boolean keys read as false, so a bundle without any status flags falls into
			// the in-progress branch.
			Boolean mFailure = mBundle.getBoolean("isFailure");
			Boolean mNetError = mBundle.getBoolean("isNerError");
			Boolean mCompleted = mBundle.getBoolean("isComplete");
			String title = mBundle.getString("title");
			int progress = mBundle.getInt("num");
			long transfered = mBundle.getLong("size");
			long total = mBundle.getLong("total");
			String tryagain = mBundle.getString("tryagain");
			String setup = mBundle.getString("setUp");
			// A failure caused by the network shows a toast, switches the main text to a retry
			// prompt and hides the size line.
			if (mFailure && mNetError) {
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.download_fail), Toast.LENGTH_SHORT)
						.show();
				mainTextView.setText(getActivity().getResources().getString(R.string.download_try));
				subTextView.setVisibility(View.GONE);
				CXLog.d(tag, tag + "===tryagain===" + tryagain);
			} else if (mFailure == false && mNetError == false && mCompleted == false) {
				mainTextView.setText(title);
				subTextView.setText("(" + CXDateFormat.formatFileSizeMaxM(transfered) + "/" + CXDateFormat.formatFileSizeMaxM(total) + ")");
				negativeButton.setText(getActivity().getResources().getString(R.string.basicdialogfragment_normal_cancel));
				progressBar.setProgress(progress);
			} else if (mFailure == false && mNetError == false && mCompleted == true) {
				mainTextView.setText(title);
				subTextView.setText("(" + CXDateFormat.formatFileSizeMaxM(transfered) + "/" + CXDateFormat.formatFileSizeMaxM(total) + ")");
				if (!Util.isEmpty(setup)) {
					negativeButton.setText(setup);
				}
				if (!Util.isEmpty(bottomText)) {
					bottomTextView.setText(getActivity().getResources().getString(R.string.download_congratulation));
				}
			} else if (mFailure == true && mNetError == false && mCompleted == false) {
				mainTextView.setText(title);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The cast throws ClassCastException on the first click unless the host activity
		// implements the click interface.
		BasicDialogFragment$DialogFragmentClickImpl dialogFragmentClickImpl = (BasicDialogFragment$DialogFragmentClickImpl) getActivity();
		switch (v.getId()) {
			case R.id.basicdialogfragment_normal_negativebutton:
				// Passes the button's current label, so the host can tell a cancel apart from the
				// 'setUp' text that Instance may have placed there.
				dialogFragmentClickImpl.doNegativeClick(styleNum, (String) negativeButton.getText());
				dismiss();
				break;
			case R.id.basicdialogfragment_normal_positivebutton:
				dialogFragmentClickImpl.doPositiveClick(styleNum);
				dismiss();
				break;
			// A tap on the close area is reported and dismisses the dialog only when mandatory is
			// true; otherwise it is ignored.
			case R.id.basicdialogfragment_normal_closeLayout:
				if (mandatory) {
					dialogFragmentClickImpl.doCloseClick(styleNum);
					dismiss();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing style key defaults to style 0.
		int styleNumTemo = getArguments().getInt(BasicDialogFragment.styles, 0);
		// Every style from 0 to 4 reads this bundle, so newInstance must be given a non-null
		// bundle for any of them.
		Bundle bundle = getArguments().getBundle(BasicDialogFragment.bundls);
		CXLog.d(tag, tag + "===styleNum===" + styleNumTemo);
		styleNum = styleNumTemo;
		switch (styleNumTemo) {
			case 0:
				mandatory = true;
				title = bundle.getString("title");
				titleMessage = bundle.getString("titleMessage");
				titleMessageUp = bundle.getString("titleMessageUp");
				titleMessageDown = bundle.getString("titleMessageDown");
				break;
			case 1:
				title = bundle.getString("title");
				titleMessage = bundle.getString("titleMessage");
				titleMessageDown = bundle.getString("titleMessageDown");
				break;
			case 2:
				title = bundle.getString("title");
				titleMessageDown = bundle.getString("titleMessageDown");
				break;
			case 3:
				// A mandatory download in style 3 gets the warning text, which applyStyle then
				// shows as the bottom hint.
				mandatory = bundle.getBoolean("isMandatory");
				if (mandatory) {
					bottomText = getActivity().getResources().getString(R.string.download_warn);
				}
				break;
			case 4:
				mandatory = bundle.getBoolean("isMandatory");
				title = bundle.getString("title");
				titleMessageDown = bundle.getString("titleMessageDown");
				break;
			default:
				break;
		}
		// Removes the dialog's title bar; a theme of 0 keeps the default dialog theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Asks for a title-less window before the content is inflated, matching the STYLE_NO_TITLE
    	// requested in onCreate.
    	getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.basicdialogfragment_normal, container);
		topLayout = (LinearLayout) view.findViewById(R.id.basicdialogfragment_normal_top);
		closeLayout = (LinearLayout) view.findViewById(R.id.basicdialogfragment_normal_closeLayout);
		closeLayout.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.basicdialogfragment_normal_title);
		icon = (ImageView) view.findViewById(R.id.basicdialogfragment_normal_title_icon);
		titleMessageView = (TextView) view.findViewById(R.id.basicdialogfragment_normal_title_message);
		messageLayout = (LinearLayout) view.findViewById(R.id.basicdialogfragment_normal_messageLayout);
		titleMessageUpView = (TextView) view.findViewById(R.id.basicdialogfragment_normal_message_up);
		titleMessageDownView = (TextView) view.findViewById(R.id.basicdialogfragment_normal_message_down);
		mandatoryTextView = (TextView) view.findViewById(R.id.basicdialogfragment_normal_mandatory);

		progressLayout = (LinearLayout) view.findViewById(R.id.basicdialogfragment_normal_progressLayout);
		bottomLayout = (LinearLayout) view.findViewById(R.id.basicdialogfragment_normal_bottom);
		mainTextView = (TextView) view.findViewById(R.id.basicdialogfragment_normal_main);
		subTextView = (TextView) view.findViewById(R.id.basicdialogfragment_normal_sub);
		progressBar = (ProgressBar) view.findViewById(R.id.basicdialogfragment_normal_progress);
		// The bar starts at zero until Instance reports a progress value.
		progressBar.setProgress(0);
		bottomTextView = (TextView) view.findViewById(R.id.basicdialogfragment_normal_bottom_hint);

		negativeButton = (Button) view.findViewById(R.id.basicdialogfragment_normal_negativebutton);
		negativeButton.setOnClickListener(this);
		positiveButton = (Button) view.findViewById(R.id.basicdialogfragment_normal_positivebutton);
		positiveButton.setOnClickListener(this);

		// Runs last because it touches every view bound above.
		applyStyle();
		return view;
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
	}

}
