/*
 * A full-width dialog anchored to the bottom, for writing a comment with at most one attached
 * picture. The picture button starts the system album picker from the host activity, so the result
 * reaches that activity, which has to pass it on to onActivityResult here. That call stores either
 * a content address or a returned bitmap and shows the preview. publish then sends the trimmed
 * text to one of the three listener methods, chosen by which picture field is set. clearInput
 * resets the text and the picture.
 */
package com.library.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravenix.resource.R;

/**
 * The comment box at the bottom of a page: text and an optional picture from the album. Publishing
 * hands the text to the listener, with the picture's address when one was chosen, or with the
 * picture itself when the album returned it as an image.
 */
public class CommentInputDialog extends Dialog implements View.OnClickListener {

    /**
     * For each accepted publish exactly one of these is called, picked by the picture that is
     * attached at that moment.
     */
    public interface OnCommentListener {
        void onSubmit(String content);

        void onSubmitWithPath(String content, String path);

        void onSubmitWithBitmap(String content, Bitmap bitmap);
    }

    /**
     * onActivityResult matches this code, so other results that the activity forwards are ignored.
     */
    private static final int REQUEST_PICK_PICTURE = 0x3101;

    private final Activity activity;
    private final OnCommentListener listener;
    private final EditText input;
    private final View imageLayout;
    private final ImageView image;
    /**
     * setPicture writes both fields together and leaves at least one of them null.
     */
    private String picturePath;
    private Bitmap pictureBitmap;

    public CommentInputDialog(Activity activity, OnCommentListener listener) {
        super(activity, R.style.WhiteFrameWindowStyle);
        this.activity = activity;
        this.listener = listener;
        View content = View.inflate(activity, R.layout.view_publish, null);
        input = (EditText) content.findViewById(R.id.dialog_input);
        imageLayout = content.findViewById(R.id.dialog_img_layout);
        image = (ImageView) content.findViewById(R.id.dialog_img);
        content.findViewById(R.id.dialog_close).setOnClickListener(this);
        content.findViewById(R.id.dialog_publish).setOnClickListener(this);
        content.findViewById(R.id.dialog_pic).setOnClickListener(this);
        content.findViewById(R.id.dialog_img_delete).setOnClickListener(this);
        content.findViewById(R.id.dialog_face).setVisibility(View.GONE);
        // The width is the whole screen width in pixels, so the box spans edge to edge. The height
        // follows the content.
        setContentView(content, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close) {
            dismiss();
        } else if (id == R.id.dialog_publish) {
            publish();
        } else if (id == R.id.dialog_pic) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The activity receives the result, not this dialog, which is why onActivityResult
            // below has to be called from the activity.
            activity.startActivityForResult(intent, REQUEST_PICK_PICTURE);
        } else if (id == R.id.dialog_img_delete) {
            setPicture(null, null);
        }
    }

    private void publish() {
        // Text made only of spaces trims to empty and is refused with the hint toast, even when a
        // picture is attached.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, R.string.comment_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener == null) {
            return;
        }
        // The bitmap is checked first. Both can never be set at once, though, because setPicture
        // clears the other field.
        if (pictureBitmap != null) {
            listener.onSubmitWithBitmap(content, pictureBitmap);
        } else if (picturePath != null) {
            listener.onSubmitWithPath(content, picturePath);
        } else {
            listener.onSubmit(content);
        }
    }

    /**
     * Takes the album's answer while the box is open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Some pickers return the image itself in the "data" extra instead of an address, so that
        // case is checked before the address.
        Object returned = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (returned instanceof Bitmap) {
            setPicture(null, (Bitmap) returned);
        } else if (data.getData() != null) {
            setPicture(data.getData(), null);
        }
    }

    private void setPicture(Uri uri, Bitmap bitmap) {
        picturePath = uri != null ? uri.toString() : null;
        pictureBitmap = bitmap;
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageURI(uri);
        }
        // The preview row shows only while a picture is attached. Passing two nulls hides it and
        // clears both fields.
        imageLayout.setVisibility(uri != null || bitmap != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Empties the box after a comment went out.
     */
    public void clearInput() {
        // The text goes through the same reset as the picture's delete button, so the next publish
        // starts with no picture.
        input.setText("");
        setPicture(null, null);
    }
}
