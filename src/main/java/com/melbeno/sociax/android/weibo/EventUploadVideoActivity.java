/*
 * Lets the user attach a video to an event and publish it with a description. A video comes from
 * one of two sources. One is MediaRecorderActivity, whose recording is read in onResume from the
 * static AppConstant fields staticFrom, staticVideoPath and staticTime. The other is
 * MyVideoListActivity under request code 101, which returns a cover URL and a video id. Either
 * source sets hasImage; the OK button then shows the loading view and calls uploadimage, which
 * posts a what-1 message to ResultHandler. On a true result the handler finishes with RESULT_OK
 * and clears AppConstant.staticFrom.
 */
package com.melbeno.sociax.android.weibo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.record.ui.record.MediaRecorderActivity;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiStatuses;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.LoadingView;
import com.melbeno.sociax.constant.AppConstant;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.Compress;
import com.melbeno.sociax.unit.ImageUtil;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class EventUploadVideoActivity extends ThinksnsAbscractActivity {
    /**
     * Created in onCreate; cameraImage stores its target path through this outer field.
     */
    private ImageDialogListener imageDialogListener;
    private static final int CAMERA = 0;
    private static final int LOCATION = 1;
    private static final int IO_BUFFER_SIZE = 4 * 1024;
    /* new建一个构造消息队列，并且通过实现ResultHandler来对消息进行处理 */
    private ResultHandler resultHandler;
    private Button btnOk;
    private ImageView ivImage;
    private EditText tvDes;
    private String act;
    private int eventId;

    private boolean hasImage;
    /**
     * Set to "remote" when a video comes back from the list; uploadimage picks its branch from
     * AppConstant.staticFrom, not from this field.
     */
    private String from = null;
    private TextView tvMyVideo;
    /**
     * Id of the video picked in MyVideoListActivity, sent as the fourth field of a web upload; 0
     * when the result carried none.
     */
    private int videoId;
    /**
     * Static, so all instances of this activity share one reference, which each onCreate replaces.
     * ResultHandler hides it when an upload ends.
     */
    private static LoadingView loadingView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        View vHeadLeft = findViewById(R.id.grid_left_img);
        vHeadLeft.setOnClickListener(getLeftListener());
        resultHandler = new ResultHandler();
        eventId = getIntentData().getInt("event_id");
        // Copies the event id into staticEventId so onResume can restore it when a recording comes
        // back through AppConstant.
        staticEventId=eventId;
        act = getIntentData().getString("act");
        // Read straight from the intent extras rather than from getIntentData.
        from=getIntent().getStringExtra("from");
        loadingView = (LoadingView) findViewById(R.id.loading_indicator_view);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvDes = (EditText) findViewById(R.id.et_image_des);
        btnOk = (Button) findViewById(R.id.btn_ok);
        tvMyVideo = (TextView) findViewById(R.id.tv_my_video);
        if (imageDialogListener == null)
            imageDialogListener = new ImageDialogListener();
        ivImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Starts the recorder with this event's id and from=event without asking for a
               // result; a finished recording is picked up in onResume through the AppConstant
               // fields.
               Intent intent = new Intent(EventUploadVideoActivity.this,MediaRecorderActivity.class);
                intent.putExtra("from","event");
                intent.putExtra("event_id",eventId);
                startActivity(intent);
                Anim.in(EventUploadVideoActivity.this);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hasImage is set by onResume for a recording or by onActivityResult for a listed
                // video. The loading view stays shown and the button unclickable until
                // ResultHandler handles the outcome.
                if (hasImage) {
                    loadingView.show(v);
                    uploadimage(eventId,null);
                    btnOk.setClickable(false);
                } else {
                    Toast.makeText(EventUploadVideoActivity.this, "请选择视频", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvMyVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Thinksns app = (Thinksns) getApplication();
                // Passes the intent data on with act set to addEventPhoto; request code 101 is
                // matched in onActivityResult.
                getIntentData().putString("act","addEventPhoto");
                app.startActivityForResult(
                        EventUploadVideoActivity.this, MyVideoListActivity.class,
                        getIntentData(), 101);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first. While AppConstant.staticFrom is "local", a
        // recording counts as selected: its thumbnail is shown and the event id is restored from
        // staticEventId. This lasts until a successful upload clears staticFrom.
        if (AppConstant.staticFrom!=null&&!AppConstant.staticFrom.equals("")&&AppConstant.staticFrom.equals("local")){
            eventId=staticEventId;
            hasImage=true;
            ivImage.setImageBitmap(getVideoThumbnail(AppConstant.staticVideoPath,260,260, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
        }
    }

    /**
     * Posts the outcome from a worker thread to resultHandler with what 1. arg1 becomes 1 only
     * when addEventVideo returns without ApiException; msg.obj then holds its result, which the
     * handler casts to Boolean.
     */
    private void uploadimage(final int event_id, final String opts_ids) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = resultHandler.obtainMessage();
               ApiStatuses api = new Api.StatusesApi();
                msg.what = 1;
                try {
                    // The branch depends only on AppConstant.staticFrom, so a recording still
                    // marked local is uploaded even when a video was later picked from the list.
                    if (AppConstant.staticFrom!=null&&AppConstant.staticFrom.equals("local")) {
                        // Local upload: datas holds the source tag, the event id, the trimmed
                        // description and AppConstant.staticTime divided by 1000. It is sent with
                        // a 260x260 thumbnail and the recorded file.
                        String datas[] = new String[4];
                        datas[0]="local";
                        datas[1]=event_id+"";
                        datas[2]=tvDes.getText().toString().trim();
                        datas[3]= AppConstant.staticTime /1000+"";
                        msg.obj = api.addEventVideo(datas, getVideoThumbnail(AppConstant.staticVideoPath, 260, 260, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND), new File(AppConstant.staticVideoPath));
                    } else {
                        // Web upload: the same first three fields with the picked videoId as the
                        // fourth, and no thumbnail or file.
                        String datas[] = new String[4];
                        datas[0]="web";
                        datas[1]=event_id+"";
                        datas[2]=tvDes.getText().toString().trim();
                        datas[3]=videoId+"";
                        msg.obj = api.addEventVideo(datas, null, null);
                    }
                    msg.arg1 = 1;
                } catch (ApiException e) {
                    System.err.println("get event detail " + e.toString());
                }
                // Sent after success and after an ApiException alike, so the handler can hide the
                // loading view either way.
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * 返回选择的视频
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101, the video list, is handled; other codes and cancelled results
        // change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    from = "remote";
                    hasImage=true;
                    // Shows the cover URL returned by the list; the video itself is uploaded by
                    // its id.
                    SociaxUIUtils.loadImage4header(data.getStringExtra("video_cover"),ivImage);
                    videoId = data.getIntExtra("video_id", 0);
                    break;

            }

        }
    }

    /**
     * Decodes an image picked by content URI and records its path in imageDialogListener. When
     * lookup or decoding fails it shows a toast and returns null, and the outer catch also
     * swallows Errors.
     */
    private Bitmap checkImage(Intent data) {
        Bitmap bitmap = null;
        try {
            try {
                // 得到文件的真实路径
                final Uri originalUri = data.getData(); // 获得图片的uri
                final String path = getRealPathFromURI(originalUri);
                Log.d("ThinksnsAbscractActivity", "imagePath" + path);

                // 获取文件转为bitmap图片
                bitmap= Compress.compressPicToBitmap(new File(path));
                if (bitmap != null) {
                    /* 赋值该图片为上传图片做准备 */
                    imageDialogListener.setImagePath(path);
                }
            } catch (Exception e) {
                Toast.makeText(EventUploadVideoActivity.this, "图片加载失败",
                        Toast.LENGTH_SHORT).show();
                Log.e("checkImage", e.getMessage());
            }
        } catch (Throwable e) {

        }

        return bitmap;
    }

    /**
     * 通过uri查找图片路径
     *
     * @param contentUri
     * @return
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result = contentUri.toString();
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity. A null cursor becomes a
        // NullPointerException for the caller, and an empty one makes getString throw.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) {
            throw new NullPointerException("reader file field");
        }
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            try {
                // Closed by hand only when the SDK level parses below 14, as with "10"; on "19"
                // the managed cursor is left to the activity.
                if (Integer.parseInt(android.os.Build.VERSION.SDK) < 14) {
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("ThinksnsAbscractActivity", "获取相册图片error:" + e.toString());
            }
        }
        return result;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.event_video_upload;
    }

    /**
     * createVideoThumbnail grabs a frame of the given kind from the file. extractThumbnail scales
     * and center-crops it to width by height, and OPTIONS_RECYCLE_INPUT recycles the original
     * frame. A null frame gives a null result.
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                     int kind) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Maps dialog position 0 to the camera and position 1 to the image picker, and dismisses on
     * any other position. imagePath holds the target or chosen path.
     */
    private class ImageDialogListener implements DialogInterface.OnClickListener {
        private String imagePath = "";
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:// 照相取图片
                    cameraImage();
                    break;
                case 1:// 从本地获取图片
                    locationImage();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        }

        /**
         * 从相机获取
         */
        private void cameraImage() {
            // Without an SD card for the output file, only a toast is shown.
            if (ImageUtil.isHasSdcard() == false) {
                Toast.makeText(EventUploadVideoActivity.this, "使用相机前先插入SD卡",
                        Toast.LENGTH_LONG).show();
            } else {

                // 调用相机
                Intent myIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // 指定调用相机拍照后的照片存储的路径
                String picName = System.currentTimeMillis() + ".jpg";
                try {
                    // The photo is named by the current time in milliseconds, and its path goes
                    // into imagePath before the camera starts. If saveFilePaht throws, imagePath
                    // is unchanged and the camera gets no EXTRA_OUTPUT.
                    String path = ImageUtil.saveFilePaht(picName);
                    File tempFile = new File(path);
                    Uri photoUri = Uri.fromFile(tempFile);
                    imageDialogListener.setImagePath(path);
                    myIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } catch (FileNotFoundException e) {
                    Log.e("ThinksnsAbscractActivity", "file saving...");
                }
                // 开启一个带有返回值的Activity，请求码为CAMERA
                EventUploadVideoActivity.this.startActivityForResult(myIntent, CAMERA);
            }
        }

        /**
         * 从本地获取
         */
        private void locationImage() {
            // Asks for any openable image; the result comes back under request code LOCATION.
            Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
            getImage.addCategory(Intent.CATEGORY_OPENABLE);
            getImage.setType("image/*"); // 筛选，只显示图片文件
            EventUploadVideoActivity.this.startActivityForResult(
                    Intent.createChooser(getImage, "选择照片"), LOCATION);
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    /**
     * Created in onCreate, so it runs on the main thread and may update views.
     */
    class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        // what 0 counts as success only when obj's string form equals "null";
                        // other non-null objects show a failure toast.
                        if (msg.obj.toString().equals("null")) {
                            Toast.makeText(EventUploadVideoActivity.this, "投票成功", Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else
                            Toast.makeText(EventUploadVideoActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (msg.arg1 == 1) {
                        // Success needs both arg1 equal to 1 and a true Boolean in obj. A false
                        // result shows no toast and keeps the screen open.
                        boolean result= (Boolean) msg.obj;
                        if (result){
                            Toast.makeText(EventUploadVideoActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                            finish();
                            // Clearing staticFrom stops onResume and later uploads from treating
                            // the recording as selected.
                            AppConstant.staticFrom=null;
                        }
                    } else {
                        Toast.makeText(EventUploadVideoActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every what-1 message, so the button becomes clickable again after
                    // any outcome that leaves the screen open.
                    loadingView.hide(btnOk);
                    btnOk.setClickable(true);
                    break;
            }
        }
    }
}
