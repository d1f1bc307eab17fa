/*
 * Shows a camera preview and overlays a watermark panel on each photo: date, time, weekday, place
 * and user name, plus optional caller-supplied text. The panel stays hidden until the first
 * location fix arrives, and captures taken before then are discarded. A capture is rotated,
 * center-cropped to the screen's aspect ratio, scaled and watermarked, then shown as a preview. An
 * untouched copy is kept in lastTempBmp. Confirming draws the watermark onto that copy and posts
 * it as a base64 JPEG data URI on EventBus with code 1827 and argument 0. Cancel and back post
 * code 1827 with argument 1 and close the screen.
 */
package com.brinerex.hedaplatform.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.app.lib.event.HandlerEvent;
import com.android.app.lib.util.AppUtils;
import com.android.app.lib.util.DialogUtils;
import com.android.app.lib.util.ResourcesUtils;
import com.android.app.lib.util.SharedLocalData;
import com.android.app.lib.util.ViewUtils;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.core.HedaApplication;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.SessionType;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The text on the two buttons serves as the screen's state. "拍摄"/"取消" means live preview, and
 * "确认"/"重拍" means a captured preview is on screen. onViewClick branches on these labels, so they
 * must stay consistent with each other.
 */
public class CameraActivity extends HedaActivity implements AMapLocationListener {
    private LinearLayout llMark;
    private CameraView camera;
    private TextView txtCustom, txtTime, txtWeek, txtAddr, txtName, txtCancel, txtConfirm;
    private View vLine;
    private ImageView image;
    private MyOrientationEventListener listener;
    /**
     * Holds the device rotation snapped to 0, 90, 180 or 270. The orientation listener writes it
     * and zoomImg reads it to rotate each capture.
     */
    private int mOrientation;
    /**
     * Stays null until the first capture, and confirm does nothing while it is null.
     */
    private ByteArrayOutputStream baos;
    /**
     * An unwatermarked copy of the scaled capture. Confirm draws the watermark onto this copy, so
     * the saved image carries only one mark.
     */
    private Bitmap lastTempBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initView();

        // Enabled only when the sensor can report orientation. Otherwise mOrientation stays 0 and
        // zoomImg never rotates.
        listener = new MyOrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL);
        if (listener.canDetectOrientation()) {
            listener.enable();
        }

        HedaApplication.getInstance().setLocationOption(false);
        // Location results arrive in onLocationChanged, which fills in the watermark and reveals
        // it.
        HedaApplication.getInstance().setLocationListener(this);
        HedaApplication.getInstance().startLocation();

        //设置相机为纯图片
        camera.setSessionType(SessionType.PICTURE);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final byte[] result) {
                // llMark is gone until a successful fix, so a capture taken before one is dropped
                // with a toast.
                if(llMark.getVisibility() == View.GONE) {
                    DialogUtils.showToast("请等待定位！");
                    return;
                }

                // Relabelling the buttons switches onViewClick into preview mode: the right button
                // now confirms and the left one retakes.
                txtCancel.setText("重拍");
                txtConfirm.setText("确认");

                // The processing runs on the UI thread because it measures and draws views and
                // sets the preview image.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 旋转原图
                        Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                        Matrix matrix = new Matrix();
                        //手机型号判断
                        String phoneModel = AppUtils.getModel().toUpperCase();
                        // Captures from devices whose model string contains either name are turned
                        // 90° first. The landscape branch below also treats these devices like
                        // portrait.
                        if(phoneModel.contains("MI 6") || phoneModel.contains("REDMI NOTE 7 PRO")) {
                            matrix.setRotate(90);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);
                        }

                        // 等比例压缩
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            // For a portrait capture the target box is the screen width by the
                            // height minus the status bar. For example, a 1080×2340 screen with an
                            // 80 px bar gives 1080×2260.
                            bitmap = zoomImg(bitmap, ResourcesUtils.widthPixels(), ResourcesUtils.heightPixels() - QMUIStatusBarHelper.getStatusbarHeight(CameraActivity.this));
                        } else {
                            //横屏
                            if(phoneModel.contains("MI 6") || phoneModel.contains("REDMI NOTE 7 PRO"))
                                bitmap = zoomImg(bitmap, ResourcesUtils.widthPixels(), ResourcesUtils.heightPixels() - QMUIStatusBarHelper.getStatusbarHeight(CameraActivity.this));
                            else
                                bitmap = zoomImg(bitmap, ResourcesUtils.heightPixels() - QMUIStatusBarHelper.getStatusbarHeight(CameraActivity.this), ResourcesUtils.widthPixels());
                        }

                        // 构建矩阵
                        Matrix matrixCrop = new Matrix();

                        // 1.裁剪
                        int squareSize = Math.min(bitmap.getWidth(), bitmap.getHeight());

                        // 2.等比例放大
                        float scale = ((float) Math.min(ResourcesUtils.widthPixels(), ResourcesUtils.heightPixels()- QMUIStatusBarHelper.getStatusbarHeight(CameraActivity.this)))
                                / (float) squareSize;
                        // Maps the bitmap's shorter side onto the shorter of the screen width and
                        // usable height. A 3000 px short side on a 1080 px wide screen gives a
                        // scale of 0.36.
                        matrixCrop.postScale(scale, scale);

                        Bitmap bitmapSquare = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrixCrop, true);
                        // At scale 1 createBitmap hands back the source itself: keep it then
                        if (bitmapSquare != bitmap)
                            bitmap.recycle();

                        baos = new ByteArrayOutputStream();
                        bitmapSquare.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                        int quality = 80;
                        // Encodes at 80 first, then re-encodes while the result is over 100 KB and
                        // quality is above 20. Traced, the qualities tried are 80, 80, 60 and 40;
                        // once quality drops to 20 the loop stops even if the image is still
                        // large.
                        while (baos.toByteArray().length / 1024 > 100 && quality > 20) {
                            baos.reset();
                            bitmapSquare.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            quality -= 20;
                        }
                        // Copied before any watermark is drawn onto bitmapSquare below.
                        lastTempBmp = Bitmap.createBitmap(bitmapSquare);

                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        Canvas myCanvas = new Canvas(bitmapSquare);
                        paint.setColor(Color.WHITE);

                        int width = llMark.getWidth();
                        int height = llMark.getHeight();

                        // The panel reports zero size until it has been laid out, and drawing it
                        // is skipped in that case.
                        if (width > 0 && height > 0) {
                            Bitmap markBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas localCanvas = new Canvas(markBitmap);
                            // Lays the panel out at the origin so draw() renders it into the
                            // offscreen bitmap starting from its own top-left corner.
                            llMark.layout(0, 0, width, height);
                            llMark.draw(localCanvas);

                            paint.setFilterBitmap(true);
                            paint.setDither(true);
                            myCanvas.drawBitmap(markBitmap, ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_16),
                                    ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), paint);
                        }

                        // In this preview the custom text is drawn at the top-left corner, while
                        // the confirm path draws it near the bottom edge.
                        if (!TextUtils.isEmpty(txtCustom.getText().toString())) {
                            int width2 = txtCustom.getWidth();
                            int height2 = txtCustom.getHeight();

                            Bitmap customTextBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
                            Canvas localCanvas = new Canvas(customTextBitmap);
                            txtCustom.layout(0, 0, width2, height2);
                            txtCustom.draw(localCanvas);

                            paint.setFilterBitmap(true);
                            paint.setDither(true);
                            myCanvas.drawBitmap(customTextBitmap, 0, 0, paint);
                        }

                        myCanvas.save(Canvas.ALL_SAVE_FLAG);
                        myCanvas.restore();

                        // Shows the watermarked result over the camera preview.
                        image.setImageBitmap(bitmapSquare);
                        ViewUtils.visible(image);
                    }
                });
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only error code 0 counts as a fix. Any other code, or a null location, closes the
            // screen with a toast.
            if (amapLocation.getErrorCode() == 0) {
                // Unregistered after the first good fix, so the watermark keeps the time and place
                // of that moment.
                HedaApplication.getInstance().unRegisterLocationListener(this);

                long time = System.currentTimeMillis();
                txtTime.setText(timeFormat("yyyy.MM.dd", time));

                Calendar c = Calendar.getInstance();
                c.setTime(new Date(time));
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the keys below
                // follow.
                int weekday = c.get(Calendar.DAY_OF_WEEK);
                SparseArray<String> weekFormat = new SparseArray<>();
                weekFormat.put(1, "星期日");
                weekFormat.put(2, "星期一");
                weekFormat.put(3, "星期二");
                weekFormat.put(4, "星期三");
                weekFormat.put(5, "星期四");
                weekFormat.put(6, "星期五");
                weekFormat.put(7, "星期六");

                // Yields text such as " 14:05 " followed by the weekday name.
                txtWeek.setText(timeFormat(" HH:mm ", time) + weekFormat.get(weekday));
                txtAddr.setText(" " + amapLocation.getPoiName() + " • " + amapLocation.getCity());
                txtName.setText(" " + new SharedLocalData().getString("userName"));
                // Revealing the panel is what lets onPictureTaken accept captures.
                ViewUtils.visible(llMark);
            } else {
                DialogUtils.showToast("请确认是否已开启定位权限！");
                finish();
            }
        } else {
            DialogUtils.showToast("请确认是否已开启定位权限！");
            finish();
        }
    }

    //按目标比例居中裁剪图片，并按当前方向旋转
    private Bitmap zoomImg(Bitmap bitmap, int rectWidth, int rectHeight) {

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        int newWidth;
        int newHeight;
        // Compares aspect ratios to decide which side to trim. For example, a 4000×3000 source
        // against a 1080×2260 box is wider, so newWidth = 3000*1080/2260 = 1433 (integer division)
        // and the height stays 3000.
        if ((double) originWidth / originHeight > (double) rectWidth / rectHeight) {
            newWidth = originHeight * rectWidth / rectHeight;
            newHeight = originHeight;
        } else {
            newHeight = originWidth * rectHeight / rectWidth;
            newWidth = originWidth;
        }

        int x = 0;
        int y = 0;
        // Centers the crop. In the example above, x = (4000-1433)/2 = 1283 and y stays 0.
        if (originWidth > newWidth)
            x = (originWidth - newWidth) / 2;
        if (originHeight > newHeight)
            y = (originHeight - newHeight) / 2;

        // A null matrix means this is a plain sub-region copy with no scaling.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight, null, true);

        // The source is recycled only when a new bitmap was produced, since createBitmap can
        // return the same object.
        if (bitmap1 != bitmap)
            bitmap.recycle();

        if (mOrientation != 0){
            Matrix m = new Matrix();
            // Counter-rotates by the device angle, so a reading of 90 turns the image by 270.
            m.setRotate(360 - mOrientation);
            bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0,
                    bitmap1.getWidth(), bitmap1.getHeight(), m, true);
        }

        return bitmap1;
    }

    private String timeFormat(String pattern, long time) {
        // A new formatter is built on each call, with Chinese locale formatting.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preview runs only while the activity is in the foreground and is stopped again in
        // onPause.
        camera.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        camera.stop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here covers the case where no fix ever arrived, because onLocationChanged
        // only unregisters on success.
        HedaApplication.getInstance().unRegisterLocationListener(this);
        listener.disable();
        super.onDestroy();
        camera.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        camera = findViewById(R.id.camera);
        llMark = findViewById(R.id.ll_mark);
        txtCustom = findViewById(R.id.txt_custom);
        // Hidden until a location fix arrives.
        ViewUtils.gone(llMark);
        vLine = findViewById(R.id.v_line);
        txtTime = findViewById(R.id.txt_time);
        txtWeek = findViewById(R.id.txt_week);
        txtAddr = findViewById(R.id.txt_addr);
        txtName = findViewById(R.id.txt_name);
        txtCancel = findViewById(R.id.txt_cancel);
        txtConfirm = findViewById(R.id.txt_confirm);
        image = findViewById(R.id.image);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Optional text from the launching intent, shown in the watermark when it is
            // non-empty.
            txtCustom.setText(bundle.getString("content"));
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if(v.getId() == R.id.rl_btn) {
            // With the "拍摄" label, a tap starts a capture whose result arrives in onPictureTaken.
            // Any other label means a preview is showing, and the tap confirms it.
            if("拍摄".equals(txtConfirm.getText().toString()))
                camera.capturePicture();
            else {
                try {
                    // A null stream means nothing has been captured yet.
                    if (baos == null) {
                        return;
                    }

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Draws onto the clean copy rather than the already-marked preview bitmap.
                    Canvas myCanvas = new Canvas(lastTempBmp);
                    paint.setColor(Color.WHITE);

                    int width = llMark.getWidth();
                    int height = llMark.getHeight();

                    if (width > 0 && height > 0) {
                        Bitmap markBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas localCanvas = new Canvas(markBitmap);
                        llMark.layout(0, 0, width, height);
                        llMark.draw(localCanvas);

                        paint.setFilterBitmap(true);
                        paint.setDither(true);
                        myCanvas.drawBitmap(markBitmap, ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_16),
                                ResourcesUtils.getDimensionPixelOffset(R.dimen.margin_22), paint);
                    }

                    if (!TextUtils.isEmpty(txtCustom.getText().toString())) {
                        int width2 = txtCustom.getWidth();
                        int height2 = txtCustom.getHeight();

                        Bitmap customTextBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
                        Canvas localCanvas = new Canvas(customTextBitmap);
                        txtCustom.layout(0, 0, width2, height2);
                        txtCustom.draw(localCanvas);

                        paint.setFilterBitmap(true);
                        paint.setDither(true);
                        // The text sits 16 dp above the bottom edge. For example, a height of
                        // 1080, text 60 px tall and density 3 gives y = 1080-60-48 = 972.
                        myCanvas.drawBitmap(customTextBitmap, 0, lastTempBmp.getHeight() - txtCustom.getHeight() -
                                16 * ResourcesUtils.density(), paint);
                    }

                    myCanvas.save(Canvas.ALL_SAVE_FLAG);
                    myCanvas.restore();

                    try {
                        baos = new ByteArrayOutputStream();
                        // The final image is encoded at full quality, not the reduced quality used
                        // for the preview.
                        lastTempBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        baos.flush();
                        // Base64.DEFAULT inserts line breaks into the encoded data.
                        HandlerEvent event = new HandlerEvent(1827, 0,
                                "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                        // Subscribers receive code 1827 with argument 0 and the data URI.
                        EventBus.getDefault().post(event);

                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(v.getId() == R.id.txt_cancel) {
            // "取消" means live preview, so the tap reports argument 1 and closes the screen. "重拍"
            // means a preview is showing, so the tap restores the shooting labels and hides the
            // preview.
            if("取消".equals(txtCancel.getText().toString())) {
                HandlerEvent event = new HandlerEvent(1827, 1);
                EventBus.getDefault().post(event);
                finish();
            } else {
                txtCancel.setText("取消");
                txtConfirm.setText("拍摄");
                ViewUtils.gone(image);
                image.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Behaves like cancel: it reports argument 1 on code 1827 and closes the screen.
        HandlerEvent event = new HandlerEvent(1827, 1);
        EventBus.getDefault().post(event);
        finish();
    }

    private class MyOrientationEventListener extends OrientationEventListener {
        private MyOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // An unknown reading leaves the last known angle in place.
            if (orientation == ORIENTATION_UNKNOWN) return;

            // Rounds to the nearest multiple of 90, and the modulo folds 360 back to 0. For
            // example, 44 gives 0, 46 gives 90 and 350 gives 360, which becomes 0.
            int degree = (orientation + 45) / 90 * 90;

            degree = degree % 360;

            if (degree != mOrientation){
                mOrientation = degree;
            }
        }
    }

}
