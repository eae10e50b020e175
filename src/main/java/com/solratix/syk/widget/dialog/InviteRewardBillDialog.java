/*
 * Shows a full-width dialog with a QR code built from a link plus a caller-supplied code. The user
 * can save the rendered invite card as a PNG in the device's DCIM folder. Callers set the code
 * with setQrCode and then call showDialog, which encodes the bitmap, puts it in the image view and
 * shows the dialog. Saving captures the drawing cache of the card layout, writes it to a
 * timestamped file once write-storage permission is granted, and asks the media scanner to index
 * the file.
 */
package com.solratix.syk.widget.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.solratix.syk.R;
import com.solratix.syk.http.api.GroupCloudApi;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.ui.radPacket.util.RedUtil;
import com.velmero.core.common.tools.base.PixelsTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InviteRewardBillDialog extends BaseCustomDialog implements View.OnClickListener {

    private XPGroupModuleUtil xpGroupModuleUtil;
    private RedUtil redUtil;
    private HintToastSucceedDialog hintToastSucceedDialog;
    private String redId;
    /**
     * Stays null until showDialog runs; savePhoto treats a non-null value as the sign that the
     * card already holds a QR code.
     */
    private Bitmap QRcodeBitmap;

    private String qrCode;//二维码

    private ImageView imgQrcode;
    private RelativeLayout awardAnimationLayout;

    public InviteRewardBillDialog(Context context) {
        super(context);
    }

    @Override
    public void initDialogView(View view) {
        xpGroupModuleUtil = new XPGroupModuleUtil(view.getContext());
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        imgQrcode = view.findViewById(R.id.img_qrcode);
        awardAnimationLayout = view.findViewById(R.id.awardAnimationLayout);
        hintToastSucceedDialog = new HintToastSucceedDialog(view.getContext());
        hintToastSucceedDialog.setContent("图片保存成功");

    }

    @Override
    public int requestDialogWidth() {
        return PixelsTools.getWidthPixels(getContext());
    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_invite_reward_bill;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_save:
                savePhoto();
                break;
            default:
                break;
        }
    }

    private void savePhoto() {
        if (QRcodeBitmap != null) {

            // The whole card layout is rendered into its drawing cache, so the saved image
            // contains everything drawn in that layout, not just the QR bitmap.
            awardAnimationLayout.buildDrawingCache();
            saveImageByUniversal(awardAnimationLayout.getDrawingCache());
        }else {
            showToast("保存失败");
        }

    }

    private String getPhotoAlbumPath() {
        // The path ends with a separator, so a file name can be appended directly, giving the DCIM
        // folder path followed by the millisecond timestamp and .png.
        return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
    }

    protected void saveImageByUniversal(Bitmap QRcodeBitmap) {
        File file = null;

        // Without permission nothing is written. The permission request is started, and the user
        // must tap save again once it is granted.
        if (checkWriteStoragePermission()) {
            String savePhotoName = System.currentTimeMillis() + ".png";
            String file_path = getPhotoAlbumPath();
            file = new File(file_path);
            if (!file.exists())
                file.mkdirs();
            file = new File(file_path + savePhotoName);
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                QRcodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Any failure to create or write the file shows an error toast and skips the media
                // scan.
                showToast("保存失败");
                return;
            }
            scanFile(getActivity(), file_path + savePhotoName);
        }
    }

    private void scanFile(Context context, String imgPath) {
        String[] filePath = {imgPath};
        String[] type = {"image/png"};
        showToast("图片保存成功");
        // The media scanner gets the path and PNG type so the image can show up in gallery apps.
        MediaScannerConnection.scanFile(context, filePath, type,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
    }

    private boolean checkWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Returns false right after the request, so the current save does not wait for the
            // user's answer.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return false;
        }
        return true;
    }

    public void showDialog(){

        // The QR content is the H5 link with the code as the SD query parameter, encoded 508
        // pixels square in black. A null code puts the text null into that parameter.
        QRcodeBitmap = QRCodeEncoder.syncEncodeQRCode(GroupCloudApi.H5_MYQRCODE + "?SD=" + qrCode, 508, Color.parseColor("#000000"));

        imgQrcode.setImageBitmap(QRcodeBitmap);
        show();
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

}
