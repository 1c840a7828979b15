/*
 * Lists teacher contacts with photo, name, phone and course, and lets the user call a teacher
 * through a number issued by a remote service. A tap on a row's dial icon reads the user's own
 * number from shared preferences and shows a progress dialog. It then asks VirtualPhoneNumApi.axb
 * for a number that links the two parties. On success the reply is parsed for telX, analytics
 * events are logged and the system dialer opens with that number.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.api.VirtualPhoneNumApi;
import com.syviza.app.bean.AdminTeacherContactBean;
import com.syviza.app.bean.CommonDataModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RvAdministratorAdapter extends RecyclerView.Adapter<RvAdministratorAdapter.AdministratorViewHolder> implements View.OnClickListener {

    /**
     * May be null, in which case getItemCount reports zero rows, so onBindViewHolder is never
     * asked for a position.
     */
    private List<AdminTeacherContactBean.DataBean> contactList;
    private Context context;

    public RvAdministratorAdapter(List<AdminTeacherContactBean.DataBean> contactList, Context context) {
        this.contactList = contactList;
        this.context = context;
    }

    @Override
    public AdministratorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list, parent, false);
        view.setOnClickListener(this);
        return new AdministratorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdministratorViewHolder holder, final int position) {
        final AdminTeacherContactBean.DataBean dataBean = contactList.get(position);
        // The photo is center-cropped into the round view with no fade-in, and the placeholder
        // fills the view until teacher_pic is ready.
        RequestOptions options = new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.consultant_headphoto);
        Glide.with(context).load(dataBean.teacher_pic).apply(options).into(holder.ivHeadIcon);
        holder.tvAdminName.setText(dataBean.teacher_name);
        holder.tvAdminPhoneNum.setText(dataBean.teacher_mobile);
        holder.tv_course_name.setText("教授课程： "+dataBean.course_name);

        // A new listener is set on every bind and captures this row's dataBean, so a recycled
        // holder always dials the teacher it currently shows.
        holder.ivDialContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = SharedPreferencesUtil1.getStringData("tel", "");
                requestAxB(tel, dataBean.teacher_mobile);
            }
        });
    }
    /**
     * Sends the stored user session, the caller's own number and the teacher's number to
     * VirtualPhoneNumApi.axb, then dials the number that comes back. The progress dialog covers
     * the wait and is dismissed on both success and failure.
     */
    private void requestAxB(String myTel, String teacher_mobile) {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(context);
        }
        processDialogUtilInsidePage.showProcessDialog();
        VirtualPhoneNumApi.axb(SharedPreferencesUtil1.getStringData("user_session", ""), myTel, teacher_mobile, new ApiListener() {
            @Override
            public void onFailed(int status, String paramString) {
                // The failure message from the API is shown directly in a long toast.
                ToastUtils.showLongToast(paramString);
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
            }

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
                // The raw reply in paramString is parsed into CommonDataModel, and only data.telX
                // is used. The reply therefore has to contain data, because its field is read
                // without a check.
                CommonDataModel.DataBean dataBean = GsonUtil.json2Bean(paramString, CommonDataModel.class).data;
                String telX = dataBean.telX;
                callPhone(telX);
            }
        });
    }

    /**
     * Records the call in two analytics trackers under the same event name, then opens the dialer
     * with the number filled in. ACTION_DIAL leaves it to the user to press call.
     */
    private void callPhone(String tel) {
        MobclickAgent.onEvent(context, "拨打老师电话");
        BigDataUtil2.onEvent(context,"event","拨打老师电话");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return contactList != null ? contactList.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    class AdministratorViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivHeadIcon;
        TextView tvAdminName;
        TextView tvAdminPhoneNum;
        TextView tv_course_name;
        TextView tv_admin_teacher;
        TextView tv_admin_teacher_name;
        ImageView ivDialContact;

        AdministratorViewHolder(View itemView) {
            super(itemView);
            ivHeadIcon = itemView.findViewById(R.id.riv_head_icon);
            tvAdminName = itemView.findViewById(R.id.tv_name_admin);
            tvAdminPhoneNum = itemView.findViewById(R.id.tv_phone_number_admin);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_admin_teacher = itemView.findViewById(R.id.tv_admin_teacher);
            tv_admin_teacher_name = itemView.findViewById(R.id.tv_admin_teacher_name);
            ivDialContact = itemView.findViewById(R.id.iv_dial_contact);
        }
    }

    /**
     * Created lazily by requestAxB and reused afterwards, so all rows share one progress dialog.
     */
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
}
