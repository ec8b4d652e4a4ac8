/*
 * Shows the agreement dialog. The body text gets two tappable ranges that call the callback's
 * user-agreement and privacy-policy methods, and two buttons report agree or refuse. Opening it
 * clears the stored checked and agreed flags in PrivacyRepository, so consent has to be given
 * again each time it appears. Only the agree path releases the dialog through UIManager.
 */
package com.q1.sdk.window.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.common.R;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.report.repository.PrivacyRepository;
import com.q1.sdk.window.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.base.BaseDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

/**
 * 隐私政策框
 */

public class PrivacyPolicyDialog extends BaseDialog {

	public static final String TAG = "PrivacyPolicyDialog";

	private final PrivacyPolicyCallback callback;
	private int isInnerShow;

	public PrivacyPolicyDialog(PrivacyPolicyCallback callback, int isInnerShow) {
		this.callback = callback;
		this.isInnerShow = isInnerShow;
	}

	@Override
	protected void init() {
		title(TextManager.getTextByResId(R.string.cmp_q1_bc_agreement));
		shouldShowBack(false);
		// Both flags are reset before anything is shown, so leaving without agreeing keeps consent
		// recorded as not given.
		CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
		CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
		TextView tvProtocol = findViewById(ResUtils.getId("tv_protocol"));
		String agreeContent = TextManager.getTextByResId(R.string.cmp_q1_bc_agree_content);
		String userAgreementStr = TextManager.getTextByResId(R.string.cmp_q1_bc_user_agreement);
		String privacyPolicyStr = TextManager.getTextByResId(R.string.cmp_q1_bc_privacy_policy);
		// indexOf finds the first occurrence; with content "Read User Agreement and Privacy
		// Policy", the user-agreement range is 5 to 19 (5 plus a length of 14).
		int userAgreementIndex = agreeContent.indexOf(userAgreementStr);
		int privacyPolicyIndex = agreeContent.indexOf(privacyPolicyStr);
		SpannableStringBuilder sp = new SpannableStringBuilder();
		sp.append(agreeContent);
		// Links are added only when both phrases occur in the content; if either is missing, the
		// text stays plain and neither link works.
		if (userAgreementIndex > -1 && privacyPolicyIndex > -1) {
			sp.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					callback.onClickUserAgreement();
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// Replaces the default link color with the shared color resource each time the
					// span is drawn.
					ds.setColor(getContext().getResources().getColor(R.color.color_289ee3));
					//非超链接样式
					ds.setUnderlineText(false);    //是否显示下划线
				}
			}, userAgreementIndex, userAgreementIndex + userAgreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					callback.onClickPrivacyPolicy();
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getContext().getResources().getColor(R.color.color_289ee3));
					//非超链接样式
					ds.setUnderlineText(false);    //是否显示下划线
				}
			}, privacyPolicyIndex, privacyPolicyIndex + privacyPolicyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvProtocol.setText(sp);
		// Without LinkMovementMethod the TextView passes no taps to the ClickableSpans, so the
		// links would not respond.
		tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
		tvProtocol.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
		Button btn_agree = findViewById(com.q1.sdk.window.R.id.btn_agree_bc_pr03);
		btn_agree.setText(TextManager.getTextByResId(R.string.cmp_q1_bc_agree));
		btn_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onAgreed();
				}
				// Release happens after the callback, so onAgreed runs before the window is
				// released.
				UIManager.getInstance().release(CommonUIWindow.PrivacyPolicyDialog);
			}
		});
		Button btn_refuse = findViewById(com.q1.sdk.window.R.id.btn_refuse_bc_pr02);
		btn_refuse.setText(TextManager.getTextByResId(R.string.cmp_q1_bc_decline));
		btn_refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener only notifies the callback and does not release the dialog.
				callback.onRefused();
			}
		});
	}

	@Override
	public String getPageId() {
		return "PR";
	}

	@Override
	protected int getLayoutResId() {
		// The layout is looked up by name at runtime through ResUtils instead of by a generated
		// id.
		return ResUtils.getLayout("dialog_privacy_policy");
	}
}
