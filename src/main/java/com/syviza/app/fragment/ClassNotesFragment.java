/*
 * Shows the notes for one lesson. A header holds the course name, teacher name and photo and a
 * time line, and below it is a vertical list of note items, each with a title and an image. All
 * data comes from a ClassNotesBean passed in the arguments under "classNotesBean"; without it the
 * views keep their layout defaults and no list adapter is set. Images load through Glide, and taps
 * on note images go straight to the host activity's click listener.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.ClassNotesBean;
import com.syviza.app.utils.CommonUtil;

import java.util.List;

public class ClassNotesFragment extends Fragment {

    private ImageView ivTeacherImg;
    private TextView tvTeacherName,tvTimeNotes,tvCourseNameNotes;
    private RecyclerView rvClassNotes;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_notes, container, false);
        ivTeacherImg = (ImageView) view.findViewById(R.id.iv_head_classroom_note);
        tvTeacherName = (TextView) view.findViewById(R.id.tv_teacher_name_notes);
        tvTimeNotes = (TextView) view.findViewById(R.id.tv_time_notes);
        tvCourseNameNotes = (TextView) view.findViewById(R.id.tv_course_name_notes);
        rvClassNotes = (RecyclerView) view.findViewById(R.id.rv_class_notes_fragment);
        rvClassNotes.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both checks are needed: the fragment may be created without arguments, or with arguments
        // that lack the bean.
        if (getArguments() != null) {
            ClassNotesBean classNotesBean = getArguments().getParcelable("classNotesBean");
            if (classNotesBean != null) {
                initViewWithData(classNotesBean);
            }
        }

        return view;
    }

    private void initViewWithData(ClassNotesBean classNotesBean) {
        ClassNotesBean.DataBean data = classNotesBean.data;

        tvCourseNameNotes.setText(data.course_name);
        tvTeacherName.setText(data.teacher_name);
        // The time line is the formatted date, two spaces, then the start and end hours joined by
        // "-", all derived from the two time ids by CommonUtil.
        String simpleTimeWithPoint = CommonUtil.getSimpleTimeWithPoint(data.start_time_id);
        String start_time = CommonUtil.getSimpleHour(data.start_time_id);
        String end_time = CommonUtil.getSimpleHour(data.end_time_id);
        tvTimeNotes.setText(simpleTimeWithPoint + "  " + start_time + "-" + end_time);
        // RESOURCE caches the decoded, cropped image rather than the original download, so a later
        // load at the same size skips decoding; dontAnimate turns off the crossfade.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(getActivity()).load(data.teacher_pic).apply(requestOptions).into(ivTeacherImg);
        // The adapter keeps a reference to this list and is created once per bean.
        rvClassNotes.setAdapter(new NotesRvAdapter(data.notes_new));
    }

    class NotesRvAdapter extends RecyclerView.Adapter<NotesViewHolder> {

        /**
         * May be null; getItemCount then reports zero, so nothing is bound.
         */
        List<ClassNotesBean.DataBean.NotesNewBean> notes;

        NotesRvAdapter(List<ClassNotesBean.DataBean.NotesNewBean> notes) {
            this.notes = notes;
        }

        @Override
        public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class_notes_rv, parent, false);
            return new NotesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NotesViewHolder holder, int position) {
            holder.tvTitleNote.setText(notes.get(position).txt);
            String iv_note_url = notes.get(position).url;

            // Unlike the header photo, list images show the default image while the note image
            // loads.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_img_syviza_normal);
            Glide.with(getActivity()).load(iv_note_url).apply(requestOptions).into(holder.ivNoteItem);
            // The image address is stored as the view's content description, so whoever receives
            // the clicked view can read it from there.
            holder.ivNoteItem.setContentDescription(iv_note_url);

        }

        @Override
        public int getItemCount() {
            return notes != null ? notes.size() : 0;
        }
    }

    class NotesViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivNoteItem;
        private TextView tvTitleNote;

        NotesViewHolder(View itemView) {
            super(itemView);
            tvTitleNote = (TextView) itemView.findViewById(R.id.tv_class_note_name_item);
            ivNoteItem = (ImageView) itemView.findViewById(R.id.iv_class_notes_item);
            // Requires the host activity to implement View.OnClickListener, or this cast throws
            // when the first holder is created; one listener serves every note image.
            ivNoteItem.setOnClickListener((View.OnClickListener) getActivity());

        }
    }
}
