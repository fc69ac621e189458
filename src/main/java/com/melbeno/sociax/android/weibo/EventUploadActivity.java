/*
 * Lets the user attach a photo to an event, either taken with the camera or picked from the
 * device, preview it, and upload it with a typed description on a background thread. Tapping the
 * image opens a source dialog that ImageDialogListener turns into a camera or picker activity.
 * onActivityResult decodes the returned file, shows the bitmap, stores its path in the listener
 * and sets hasImage. The OK button needs hasImage, disables itself and calls uploadimage. Its
 * worker thread posts a what-1 message to ResultHandler on the main thread, which finishes with
 * RESULT_OK on success or re-enables the button.
 */
package com.melbeno.sociax.android.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiStatuses;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.unit.Compress;
import com.melbeno.sociax.unit.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class EventUploadActivity extends ThinksnsAbscractActivity {
    /**
     * Created once in onCreate and kept for the screen's lifetime. It carries the camera output
     * path and the chosen image path that uploadimage reads later.
     */
    private ImageDialogListener imageDialogListener;
    /**
     * Request codes given to startActivityForResult by the dialog listener and matched again in
     * onActivityResult.
     */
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

    /* 是否存在图片 */
    private boolean hasImage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        View vHeadLeft = findViewById(R.id.grid_left_img);
        vHeadLeft.setOnClickListener(getLeftListener());
        resultHandler = new ResultHandler();
        // event_id and act come from the launching intent's data and are passed unchanged to the
        // upload call.
        eventId = getIntentData().getInt("event_id");
        act = getIntentData().getString("act");
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvDes = (EditText) findViewById(R.id.et_image_des);
        btnOk = (Button) findViewById(R.id.btn_ok);
        if (imageDialogListener == null)
            imageDialogListener = new ImageDialogListener();
        ivImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Items come from R.array.camera; the listener maps position 0 to the camera and
                // position 1 to the device image picker.
                new AlertDialog.Builder(EventUploadActivity.this).setTitle("选择来源").setItems(R.array.camera, imageDialogListener).show();

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Upload starts only after onActivityResult has decoded an image. The button stays
                // disabled until ResultHandler reports the outcome, which blocks a second
                // submission.
                if (hasImage) {
                    uploadimage(eventId,null);
                    btnOk.setEnabled(false);
                } else {
                    Toast.makeText(EventUploadActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
/**
 * Runs the API upload on a new thread because it does network and file I/O, then hands the result
 * to the main thread through resultHandler. what is 1 for every upload. arg1 becomes 1 only when
 * uploadImage returns without ApiException; otherwise it keeps the 0 of a freshly obtained
 * message, and the handler reports failure.
 */
private void uploadimage(final int event_id, final String opts_ids){
    new Thread(new Runnable() {
        public void run() {
            Message msg = resultHandler.obtainMessage();
            ApiStatuses api = new Api.StatusesApi();
            msg.what = 1;
            try {
                // Sends act, the event id, the trimmed description and the file at the path
                // recorded by onActivityResult; the returned object goes in msg.obj.
                msg.obj = api.uploadImage(act,event_id,
                        tvDes.getText().toString().trim(),
                        new File(imageDialogListener.getImagePath()));
                msg.arg1 = 1;
            } catch (ApiException e) {
                System.err.println("get event detail "+e.toString());
            }
            // Sent after success and after an ApiException alike, so the handler can re-enable the
            // button either way.
            msg.sendToTarget();
        }
    }).start();
}
    /**
     * 返回获取的图片
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing and leaves any earlier selection in place. Any OK
        // result first clears hasImage, so a failed decode cannot leave an old image marked as
        // ready.
        if (resultCode == RESULT_OK) {
            hasImage = false;
            Bitmap btp = null;
            switch (requestCode) {
                case CAMERA://相机
                    try {
                        // 获取文件转为bitmap图片
                        btp = Compress.compressPicToBitmap(new File(imageDialogListener.cameraPath));
                        if (btp != null) {
                            imageDialogListener.setImagePath(imageDialogListener.cameraPath);
                            hasImage = true;
                            ivImage.setImageBitmap(btp);
                        }
                    } catch (Exception e) {
                        Log.e("ThinksnsAbscractActivity", "file saving..."
                                + e.toString());
                    }

                    break;
                case LOCATION://本地
                    // checkImage resolves the picked URI to a file path, decodes it and records
                    // the path itself. A null result means failure, and hasImage stays false.
                    btp = checkImage(data);
                    // 获得图片赋值给imageView
                    if (btp != null) {
                        hasImage = true;
                        ivImage.setImageBitmap(btp);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Returns the decoded bitmap or null. Any Exception, such as the NullPointerException from
     * getRealPathFromURI or an unreadable path, shows a toast and yields null; the outer catch
     * also swallows Errors thrown while decoding.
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
                Toast.makeText(EventUploadActivity.this, "图片加载失败",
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
        // Looks up the DATA column for the content URI through managedQuery. A null cursor becomes
        // a NullPointerException, and an empty cursor makes getString throw; checkImage catches
        // both.
        String result = contentUri.toString();
        String[] proj = {MediaStore.Images.Media.DATA};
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
                // The cursor comes from managedQuery, so the activity manages it. It is closed
                // here only when the SDK level parses below 14: "10" closes it, while "19" leaves
                // it to the activity.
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
        return R.layout.event_upload;
    }

    /**
     * Reacts to the source dialog and starts the matching activity. cameraPath is where the camera
     * is told to write; imagePath is the file that actually gets uploaded.
     */
    private class ImageDialogListener implements DialogInterface.OnClickListener {
        private String imagePath = "";
        private String cameraPath = "";

        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:// 照相取图片
                    cameraImage();
                    break;
                case 1:// 从本地获取图片
                    locationImage();
                    break;
                default:
                    // Any other position just closes the dialog.
                    dialog.dismiss();
                    break;
            }
        }

        /**
         * 从相机获取
         */
        private void cameraImage() {
            // Camera capture writes its output to external storage, so without an SD card only a
            // toast is shown.
            if (ImageUtil.isHasSdcard() == false) {
                Toast.makeText(EventUploadActivity.this, "使用相机前先插入SD卡",
                        Toast.LENGTH_LONG).show();
            } else {

                // 调用相机
                Intent myIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // 指定调用相机拍照后的照片存储的路径
                String picName = System.currentTimeMillis() + ".jpg";
                try {
                    // The file is named by the current time in milliseconds, so each shot gets a
                    // new name. If saveFilePaht throws, cameraPath keeps its previous value and
                    // the camera still starts, without EXTRA_OUTPUT.
                    String path = ImageUtil.saveFilePaht(picName);
                    File tempFile = new File(path);
                    Uri photoUri = Uri.fromFile(tempFile);
                    cameraPath = path;
                    myIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } catch (FileNotFoundException e) {
                    Log.e("ThinksnsAbscractActivity", "file saving...");
                }
                // 开启一个带有返回值的Activity，请求码为CAMERA
                EventUploadActivity.this.startActivityForResult(myIntent, CAMERA);
            }
        }

        /**
         * 从本地获取
         */
        private void locationImage() {
            // ACTION_GET_CONTENT with an image MIME filter and the openable category returns a
            // content URI, which checkImage later resolves to a file path.
            Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
            getImage.addCategory(Intent.CATEGORY_OPENABLE);
            getImage.setType("image/*"); // 筛选，只显示图片文件
            EventUploadActivity.this.startActivityForResult(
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
     * Constructed in onCreate, so it is bound to the main looper and its branches may touch views.
     */
    class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 counts as success only when obj's string form is exactly "1null". Any
                // other non-null obj shows a failure toast, and a null obj does nothing;
                // uploadimage's messages carry what 1 and never reach this branch.
                case 0:
                    if (msg.obj != null) {
                        if (msg.obj.toString().equals("1null")) {
                            Toast.makeText(EventUploadActivity.this, "投票成功", Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }else
                            Toast.makeText(EventUploadActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    // arg1 is the success flag set by the upload thread; msg.obj is not inspected
                    // in this branch.
                    if (msg.arg1 == 1) {
                        Toast.makeText(EventUploadActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(EventUploadActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                    // Re-enabled in both branches, so a failed upload can be retried.
                    btnOk.setEnabled(true);
                    break;
            }
        }
    }
}
