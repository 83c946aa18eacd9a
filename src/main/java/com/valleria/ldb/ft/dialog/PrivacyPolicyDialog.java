/*
 * Shows the privacy and user agreement prompt as an AlertDialog, which is built and shown from
 * this Dialog's onCreate. The prompt's text contains two tappable titles, and each one opens
 * BrowserUsActivity with the matching policy address and title. Pressing disagree or agree writes
 * the AGREEMENT preference that MsgApplication checks at startup. It then tells the optional
 * listener which view was pressed and dismisses the alert. A listener has to be set before a
 * button is pressed in order to hear about it.
 */
package com.valleria.ldb.ft.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.activity.BrowserUsActivity;
import com.valleria.ldb.ft.application.MsgApplication;

/**
 * 隐私政策及用户协议的dialog
 */
public class PrivacyPolicyDialog extends Dialog {
    /**
     * Used to inflate the layout, build the alert and start the browser screen.
     */
    private Context mContext;
    /**
     * Optional; when null, a button press only saves the choice and closes the alert.
     */
    private OnCenterItemClickListener listener;
    /**
     * The alert that is actually on screen; the button handlers close this one.
     */
    private AlertDialog dialog;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The visible prompt is this separate AlertDialog, not content set on this Dialog itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreement, null);
        TextView sa_content = view.findViewById(R.id.sa_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String finalText = "亲爱的用户，欢迎使用本软件!!!\n为了保护您的隐私和个人信息，\n在您使用本软件前请认真阅读\n《隐私政策》和《用户协议》，\n在您同意并接受全部条款后\n方可使用本软件，\n谢谢您的合作!!!";
        // indexOf gives each title's start. Each title, brackets included, is six characters (《,
        // four characters, 》), which is why the spans end at index plus 6. If finalText is edited
        // so that a title is missing, indexOf returns -1 and setSpan throws.
        int privacyPolicyIndex = finalText.indexOf("《隐私政策》");
        int userAgreementIndex = finalText.indexOf("《用户协议》");
        spannableStringBuilder.append(finalText);
        // Passes the privacy address and title as the "URL" and "name" extras that the browser
        // screen receives.
        ClickableSpan privacyPolicy=new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrowserUsActivity.class);
                intent.putExtra("URL", MsgApplication.PRIVACY_POLICY);
                intent.putExtra("name", "隐私政策");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去除点击文本下划线
            }
        };
        // Same as the privacy link, but passes the user agreement address and title.
        ClickableSpan userAgreement=new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrowserUsActivity.class);
                intent.putExtra("URL", MsgApplication.USER_AGREEMENT);
                intent.putExtra("name", "用户协议");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去除点击文本下划线
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing when text is inserted at its
        // edges.
        spannableStringBuilder.setSpan(privacyPolicy, privacyPolicyIndex, privacyPolicyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(userAgreement, userAgreementIndex, userAgreementIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sa_content.setText(spannableStringBuilder);

        //给文字中的不同的点击事件文本设置不同的颜色
        ForegroundColorSpan mSpan1=new ForegroundColorSpan(Color.parseColor("#ff6222"));
        ForegroundColorSpan mSpan2=new ForegroundColorSpan(Color.parseColor("#ff6222"));
        // Uses the same ranges as the clickable spans, so the colour covers exactly the tappable
        // text.
        spannableStringBuilder.setSpan(mSpan1,privacyPolicyIndex,privacyPolicyIndex+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(mSpan2,userAgreementIndex,userAgreementIndex+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sa_content.setMovementMethod(LinkMovementMethod.getInstance());//使关键词可点击
        sa_content.setHighlightColor(Color.parseColor("#00000000"));//设置点击高亮色透明

        // Set again because the TextView holds its own copy of the text, so the colour spans added
        // to the builder after the first setText only appear after this call.
        sa_content.setText(spannableStringBuilder);

        builder.setView(view);
        // With cancel disabled, back presses and outside taps do not close the alert; only the two
        // buttons do.
        builder.setCancelable(false);
        // show() builds and displays the alert and returns it, which lets the button handlers
        // dismiss it.
        dialog = builder.show();
        TextView sa_disagree = view.findViewById(R.id.sa_disagree);
        sa_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing false explicitly means the startup check in MsgApplication skips init on
                // later launches.
                SpUtils.getInstance().putBoolean(MsgApplication.AGREEMENT,false);
                if (listener != null) {
                    // Passes the pressed view so the listener can tell disagree from agree.
                    listener.OnCenterItemClick(PrivacyPolicyDialog.this, sa_disagree);
                }
                dialog.dismiss();
            }
        });
        TextView sa_agree = view.findViewById(R.id.sa_agree);
        sa_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the listener runs, so the listener already sees acceptance, and
                // later launches run MsgApplication.init from onCreate.
                SpUtils.getInstance().putBoolean(MsgApplication.AGREEMENT,true);
                if (listener != null) {
                    listener.OnCenterItemClick(PrivacyPolicyDialog.this, sa_agree);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置点击监听
     * @param listener
     */
    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives this dialog together with either the agree view or the disagree view.
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PrivacyPolicyDialog dialog, View view);
    }
}
