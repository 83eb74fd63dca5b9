/*
 * Reads the car ID, comma-separated fine numbers and amounts from the launching Intent, shows
 * them, and asks the server through loadtrafficcondition which photos the car needs: xingshizheng,
 * jiashizheng, both or none, stored in downloadtype as "1" to "4". onActivityResult receives each
 * photo from the camera or gallery, crops it to a centred square, keeps it in map under its slot
 * name and encodes it as Base64 JPEG. On submit, onClick checks map against downloadtype, then
 * imgUpload sends one image per request; for "4", Imglistener starts the second upload after the
 * first succeeds. After the last upload, or at once when none is needed, CwzPayCreateOrderActivity
 * is started with the fine numbers, the account mobile and the car ID. onClick writes a shared
 * "type" preference that onActivityResult reads back to know which slot a returned picture belongs
 * to.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.FileUtils;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.DensityUtil;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.dialog.LicenseDialog;
import com.syratix.carzs.view.dialog.SheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also photoDialog's item listener, so the camera or gallery choice arrives in
 * itemDidSelected.
 */
public class CwzPayActivity extends HttpActivity implements View.OnClickListener, SheetDialog.SheetItemClickListener {

    /**
     * These are Intent extra keys a caller must supply; FINE_PRICE and FINE_SERVICE_PRICE must
     * hold decimal strings because onCreate passes them to BigDecimal, and FINE_CARID also serves
     * as the request parameter name for the car ID.
     */
    public static final String FINE_CARID = "car_id";           //车辆ID
    public static final String FINE_NOS = "nos";               //要缴纳的罚款编号
    public static final String FINE_COUNT = "count";            //缴纳罚款总笔数
    public static final String FINE_PRICE = "price";            //缴纳罚款总金额
    public static final String FINE_SERVICE_PRICE = "service_price";            //缴纳服务费总金额

    AccountEntity account;

    private EditText phoneView;
    /**
     * Holds the raw comma-separated fine numbers, which are forwarded unchanged to the order
     * screen.
     */
    private String uniques;

    private SheetDialog photoDialog;

    private int[] screensize;

    String flag;
    /**
     * Holds "xingshizheng" or "jiashizheng", the slot the user tapped last; imgUpload and its
     * callback read it whenever map holds a single photo.
     */
    String photoSlot;
    /**
     * Stays null until the condition reply arrives; submit does nothing while it is empty.
     */
    String downloadtype;
    List<String> listuniques;
    BigDecimal totalMoney;
    private Long car_id;
    String money;
    String serviceMoney;
    TextView select_weizhang;
    /**
     * Maps the slot names "xingshizheng" and "jiashizheng" to cropped bitmaps; submit validates on
     * its size, imgUpload chooses one or two uploads by it, and the delete buttons remove entries.
     */
    Map<String, Bitmap> map = new HashMap<>();

    LinearLayout ll_xingshizheng_phote;
    LinearLayout ll_jiashizheng_phote;
    ImageView iv_xingshizhenge_phote;
    ImageView iv_jiashizheng_phote;

    LinearLayout ll_xingshizheng;
    LinearLayout ll_jiashizheng;
    TextView tv1;
    TextView tv2;
    FrameLayout fl_xingshizheng;
    FrameLayout fl_jiashizheng;

    LinearLayout ll_del_xingshizhenge;
    LinearLayout ll_del_jiashizheng;//叉叉
    /**
     * Preview size computed in onCreate; onActivityResult also uses it as the upper bound of the
     * crop.
     */
    int phonewidth;
    int phoneheight;

    /**
     * Upload status labels indexed by position minus one: index 0 is tv1 for xingshizheng, index 1
     * is tv2 for jiashizheng.
     */
    private TextView[] tv_ok;

    //jpg格式
    private Bitmap bm_jiashizheng;
    private Bitmap bm_xingshizheng;
    /**
     * Computed as soon as a photo is chosen, so imgUpload only reads these strings and never
     * re-encodes.
     */
    String jiashizhengbitmapToBase64;
    String xingshizhengbitmapToBase64;

    int currentposition; //1代表上传行驶证,2代表上传驾驶证

    private interface ImgUpLoadListener {
        public void imgUploadListener(boolean isSus, int pos);  //1代表上传行驶证,2代表上传驾驶证
    }

    /**
     * Runs the two-photo chain: success at pos 1 moves currentposition to 2 and uploads the second
     * image, success at pos 2 closes the loading dialog and opens the order screen; only pos 1
     * reports failure.
     */
    private ImgUpLoadListener Imglistener = new ImgUpLoadListener() {
        public void imgUploadListener(boolean isSus, int pos) {//1代表上传行驶证,2代表上传驾驶证
            if (pos == 1) {
                if (isSus) {
                    // currentposition must change before the call, because the upload callback
                    // reads the field rather than its pos argument to pick the label and report
                    // back.
                    currentposition = 2;
                    imgUpload(currentposition);
                } else {
                    ToastUtil.showToastSafe("上传失败");
                }
            }
            //如果上传驾驶证成功
            if (pos == 2) {
                if (isSus) {
                    LogUtil.print("上传完成");
                    DialogHelper.dismissLoading();
                    Intent intent = new Intent(CwzPayActivity.this, CwzPayCreateOrderActivity.class);
                    intent.putExtra("uniques", uniques);
                    intent.putExtra("mobile", account.getMobile());
                    intent.putExtra("car_id", car_id);
                    startActivity(intent);
                }

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwz_pay);
        setTitle(getString(R.string.cwz_pay_title));
        screensize = SystemUtils.getScreenResolutionValue();
        photoDialog = new SheetDialog(this);
        photoDialog.setOnItemClickListener(this);
        photoDialog.setItems(R.color.text_color, "", "拍照", "从相册获取");
        Intent intent = getIntent();
        // A missing extra leaves car_id at 0, which is still sent to the server.
        car_id = intent.getLongExtra(FINE_CARID, 0);
        uniques = intent.getStringExtra(FINE_NOS);
        intent.getIntExtra(FINE_COUNT, 0);
        money = intent.getStringExtra(FINE_PRICE);
        serviceMoney = intent.getStringExtra(FINE_SERVICE_PRICE);
        phoneView = (EditText) findViewById(R.id.cwz_pay_phone);

        TextView serviceMoneyView = (TextView) findViewById(R.id.cwz_pay_service_money);
        serviceMoneyView.setText("￥" + serviceMoney);
        TextView allMoneyView = (TextView) findViewById(R.id.cwz_pay_money);
        select_weizhang = (TextView) findViewById(R.id.select_weizhang);
        listuniques = new ArrayList<String>();
        // "A,B,C" gives three entries; a single number, or an empty or missing value, gives one
        // entry, so the count shown is at least 1.
        if (!TextUtils.isEmpty(uniques) && uniques.contains(","))
            listuniques.addAll(array2list(uniques.split(",")));
        else
            listuniques.add(uniques);
        select_weizhang.setText(listuniques.size() + "条");
        // new BigDecimal throws if either string is null or not numeric, e.g. "100" and "5.50"
        // give 105.50; the total label shows only money, not this sum.
        totalMoney = new BigDecimal(money).add(new BigDecimal(serviceMoney));
        allMoneyView.setText("￥" + money);
        findViewById(R.id.cwz_pay_submit).setOnClickListener(this);
        account = AccountEntity.entity();
        if (account.isPhone()) {
            phoneView.setText(account.getMobile());
        }
        // The request is asynchronous, so the slot frames keep their layout visibility until the
        // reply arrives.
        loadtrafficcondition();
        ll_jiashizheng = (LinearLayout) findViewById(R.id.ll_jiashizheng);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv_ok = new TextView[2];
        tv_ok[0] = tv1;
        tv_ok[1] = tv2;

        //上传照片
        ll_jiashizheng_phote = (LinearLayout) findViewById(R.id.ll_jiashizheng_phote);
        ll_jiashizheng_phote.setOnClickListener(this);

        ll_xingshizheng = (LinearLayout) findViewById(R.id.ll_xingshizheng);
        ll_xingshizheng.setOnClickListener(this);

        ll_xingshizheng_phote = (LinearLayout) findViewById(R.id.ll_xingshizheng_phote);
        ll_xingshizheng_phote.setOnClickListener(this);

        iv_xingshizhenge_phote = (ImageView) findViewById(R.id.iv_xingshizhenge_phote);
        iv_jiashizheng_phote = (ImageView) findViewById(R.id.iv_jiashizheng_phote);
        // Two previews share one row, with 20dp outer and 10dp inner margins on each, so 60dp is
        // subtracted before halving; on a 1080px screen at density 3 that is (1080 - 180) / 2 =
        // 450 wide and 450 * 5 / 8 = 281 high.
        phonewidth = (screensize[0] - DensityUtil.dp2px(60)) / 2;
        phoneheight = phonewidth * 5 / 8;
        fl_xingshizheng = (FrameLayout) findViewById(R.id.fl_xingshizheng);
        fl_jiashizheng = (FrameLayout) findViewById(R.id.fl_jiashizheng);
        LinearLayout.LayoutParams xingshizhenglinearParams = (LinearLayout.LayoutParams) fl_xingshizheng.getLayoutParams(); //取控件当前的布局参数
        xingshizhenglinearParams.width = phonewidth;
        xingshizhenglinearParams.height = phoneheight;
        xingshizhenglinearParams.setMargins(DensityUtil.dp2px(20), 0, DensityUtil.dp2px(10), 0);
        fl_xingshizheng.setLayoutParams(xingshizhenglinearParams); //使设置好的布局参数应用到控件
        ll_xingshizheng.setOnClickListener(this);

        LinearLayout.LayoutParams lljiashizhengParams = (LinearLayout.LayoutParams) fl_jiashizheng.getLayoutParams(); //取控件当前的布局参数
        lljiashizhengParams.width = phonewidth;
        lljiashizhengParams.height = phoneheight;
        lljiashizhengParams.setMargins(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(20), 0);
        fl_jiashizheng.setLayoutParams(lljiashizhengParams); //使设置好的布局参数应用到控件
        ll_jiashizheng.setOnClickListener(this);

        //删除图片
        ll_del_xingshizhenge = (LinearLayout) findViewById(R.id.ll_del_xingshizhenge);
        ll_del_xingshizhenge.setOnClickListener(this);
        ll_del_jiashizheng = (LinearLayout) findViewById(R.id.ll_del_jiashizheng);
        ll_del_jiashizheng.setOnClickListener(this);
    }

    /**
     * Returns null for a null array, otherwise a new list in array order; String.split never
     * returns null, so onCreate always gets a list.
     */
    public static <T> List<T> array2list(T[] array) {
        List<T> re = null;
        if (array != null) {
            re = new ArrayList<T>(array.length);
            for (T t : array) {
                re.add(t);
            }
        }
        return re;
    }

    private void loadtrafficcondition() {
        Map<String, Object> params = new HashMap<>();
        params.put(CwzPayActivity.FINE_CARID, car_id);
        // Sends only the car ID; a non-zero replyCode changes nothing, leaving downloadtype null
        // and submit inert.
        HttpManagerByJson.ordertrafficcondition(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                if (replyCode == 0) {
                    WzOrderConditionReply wReply = JSON.parseObject(json, WzOrderConditionReply.class);
                    // Driving_license non-"0" with major_violation "0" asks for xingshizheng only,
                    // the reverse asks for jiashizheng only, both "0" asks for nothing, and both
                    // non-"0" falls through to the last branch asking for both.
                    if (!wReply.getDriving_license().equals("0") && wReply.getMajor_violation().equals("0")) {//需要上传行驶证
                        fl_xingshizheng.setVisibility(View.VISIBLE);
                        fl_jiashizheng.setVisibility(View.GONE);
                        downloadtype = "1";
                    } else if (!wReply.getMajor_violation().equals("0") && wReply.getDriving_license().equals("0")) {//需要上传驾驶证
                        fl_xingshizheng.setVisibility(View.GONE);
                        fl_jiashizheng.setVisibility(View.VISIBLE);
                        downloadtype = "2";
                    } else if (wReply.getMajor_violation().equals("0") && wReply.getDriving_license().equals("0")) {
                        fl_xingshizheng.setVisibility(View.GONE);
                        fl_jiashizheng.setVisibility(View.GONE);
                        downloadtype = "3";
                    } else {
                        fl_xingshizheng.setVisibility(View.VISIBLE);
                        fl_jiashizheng.setVisibility(View.VISIBLE);
                        downloadtype = "4";
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToastSafe(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xingshizheng:
            case R.id.ll_xingshizheng_phote:
                // The slot is recorded in both photoSlot and the "type" preference before the
                // dialog opens, because the picked image returns later through onActivityResult,
                // which reads "0" as xingshizheng and "1" as jiashizheng.
                photoSlot = "xingshizheng";
                PreferenceApp.getInstance().setStringValue("type", "0");
                photoDialog.showDialog();
                break;
            case R.id.ll_del_xingshizhenge:
                // Removing the entry lowers map's size, so submit asks for the photo again, and
                // the empty placeholder replaces the preview.
                map.remove("xingshizheng");
                ll_xingshizheng.setVisibility(View.VISIBLE);
                ll_xingshizheng_phote.setVisibility(View.GONE);
                break;
            case R.id.ll_jiashizheng:
            case R.id.ll_jiashizheng_phote:
                photoSlot = "jiashizheng";
                PreferenceApp.getInstance().setStringValue("type", "1");
                photoDialog.showDialog();
                break;
            case R.id.ll_del_jiashizheng:
                map.remove("jiashizheng");
                ll_jiashizheng.setVisibility(View.VISIBLE);
                ll_jiashizheng_phote.setVisibility(View.GONE);
                break;
            case R.id.cwz_pay_submit:
                // Resetting to 1 makes a both-photos upload always start with xingshizheng, even
                // after an earlier attempt advanced the chain.
                currentposition = 1;
                if (!TextUtils.isEmpty(downloadtype)) {
                    // With nothing to upload, the order screen opens at once; FINE_CARID equals
                    // "car_id", so it gets the same extras as the upload paths.
                    if (downloadtype.equals("3")) {
                        Intent intent = new Intent(this, CwzPayCreateOrderActivity.class);
                        intent.putExtra("uniques", uniques);
                        intent.putExtra("mobile", account.getMobile());
                        intent.putExtra(CwzPayActivity.FINE_CARID, car_id);
                        startActivity(intent);
                        return;
                    } else if (downloadtype.equals("1")) {
                        // Only the number of stored photos is checked here, not which slot they
                        // belong to.
                        if (map.size() == 0) {
                            ToastUtil.showToastSafe("请上传行驶证");
                            return;
                        }
                    } else if (downloadtype.equals("2")) {
                        if (map.size() == 0) {
                            ToastUtil.showToastSafe("请上传驾驶证");
                            return;
                        }
                    } else if (downloadtype.equals("4")) {
                        if (map.size() < 2) {
                            ToastUtil.showToastSafe("请上传行驶证和驾驶证");
                            return;
                        }
                    }
                    // The loading dialog stays until the final upload succeeds, the server returns
                    // a non-zero code, or the request fails.
                    DialogHelper.showLoading(this, R.drawable.loading_c);
                    imgUpload(currentposition);
                }

                break;
            case R.id.engine_tips:
                LicenseDialog lDialog = new LicenseDialog(this);
                lDialog.show();
                break;
        }

    }

    @Override
    public void itemDidSelected(SheetDialog dialog, String item, int index) {
        // Index 0 opens the camera with request code 10002 and index 1 the gallery with 10001, the
        // two codes onActivityResult accepts.
        if (index == 0) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 10002);
        } else if (index == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 10001);

        }
    }

    /***
     * 返回码说明： 10001.相册 10002.相机
     *****/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001
                || requestCode == 10002) {
            Bitmap photo = null;
            Uri photoUri;
            // The slot comes from the preference written in onClick, not from the request code; a
            // null data Intent leaves the screen unchanged.
            String type = PreferenceApp.getInstance().stringValue("type");
            if (data == null)
                return;
            photoUri = data.getData();
            // Without a URI the picture is expected in the "data" extra, as a camera capture
            // without an output file returns it; with a URI it is read through
            // FileUtils.getThumbnail.
            if (photoUri == null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (type.equals("0")) {
                        ll_xingshizheng.setVisibility(View.GONE);
                        ll_xingshizheng_phote.setVisibility(View.VISIBLE);
                    }
                    if (type.equals("1")) {
                        ll_jiashizheng.setVisibility(View.GONE);
                        ll_jiashizheng_phote.setVisibility(View.VISIBLE);
                    }
                    photo = (Bitmap) extras.get("data"); // 获取intent里面的bitmap对象，是缩略图,不清晰
                } else
                    return;
            } else {
                try {
                    if (type.equals("0")) {
                        ll_xingshizheng.setVisibility(View.GONE);
                        ll_xingshizheng_phote.setVisibility(View.VISIBLE);
                    }
                    if (type.equals("1")) {
                        ll_jiashizheng.setVisibility(View.GONE);
                        ll_jiashizheng_phote.setVisibility(View.VISIBLE);
                    }
                    photo = FileUtils.getThumbnail(photoUri, this, 300);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Photo is null when loading threw or the extras held no bitmap; the user sees a toast
            // and no slot data changes.
            if (photo == null) {
                Tool.showToastSafe("照片获取失败");
                return;
            }
            // Each side is capped at both the preview size and the photo size, then the smaller
            // side wins, e.g. preview 450x281 and photo 300x400 give 300 and 281, so a 281 square;
            // the crop below then starts at ((300 - 281) / 2, (400 - 281) / 2) = (9, 59).
            int filewidth = phonewidth;
            int fileheight = phoneheight;
            if (photo.getWidth() <= filewidth) {
                filewidth = photo.getWidth();
            }

            if (photo.getHeight() <= fileheight) {
                fileheight = photo.getHeight();
            }
            // 取宽高中较小的一边作为正方形边长
            if (filewidth != fileheight) {
                if (filewidth >= fileheight) {
                    filewidth = fileheight;
                }
                if (fileheight >= filewidth) {
                    fileheight = filewidth;
                }
            }
            if (type.equals("0")) {

                // The offsets cannot be negative because the square never exceeds either photo
                // dimension; a new pick for the same slot replaces the map entry and the Base64
                // string.
                bm_xingshizheng = Bitmap.createBitmap(photo, (photo.getWidth() - filewidth) / 2, (photo.getHeight() - fileheight) / 2, filewidth, fileheight); // 创建一个缩略图
                map.put("xingshizheng", bm_xingshizheng);
                xingshizhengbitmapToBase64 = bitmapToBase64(bm_xingshizheng);
                // Alpha 200 of 255 draws the preview slightly translucent.
                Drawable drawable = new BitmapDrawable(bm_xingshizheng);
                drawable.setAlpha(200);
                iv_xingshizhenge_phote.setImageDrawable(drawable);
            }
            if (type.equals("1")) {
                bm_jiashizheng = Bitmap.createBitmap(photo, (photo.getWidth() - filewidth) / 2, (photo.getHeight() - fileheight) / 2, filewidth, fileheight); // 创建一个缩略图
                jiashizhengbitmapToBase64 = bitmapToBase64(bm_jiashizheng);
                map.put("jiashizheng", bm_jiashizheng);
                bm_jiashizheng = Bitmap.createBitmap(photo, (photo.getWidth() - filewidth) / 2, (photo.getHeight() - fileheight) / 2, filewidth, fileheight); // 创建一个缩略图
                // The preview uses the same crop rectangle as the bitmap stored in map.
                Drawable drawable = new BitmapDrawable(bm_jiashizheng);
                drawable.setAlpha(200);
                iv_jiashizheng_phote.setImageDrawable(drawable);
            }

        }
    }

    /**
     * <p>
     * Description: 将Bitmap转换为字符串<br>
     * </p>
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Returns null for a null bitmap or on IOException; otherwise the JPEG bytes at quality
        // 60, Base64-encoded with Base64.DEFAULT, which inserts line breaks.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                /***
                 * 压缩只对保存有效果bitmap还是原来的大小
                 */
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns every byte written.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Each request carries car_id, pic_type ".jpg" and, when map is not empty, a type of 0 or 1
     * with the matching Base64 image; with two photos pos picks the image, with one photoSlot
     * does.
     */
    private void imgUpload(final int pos) {

        Map<String, Object> params = new HashMap<>();
        params.put(CwzPayActivity.FINE_CARID, car_id);

        if (map.size() > 0) {
            //上传行驶证和驾驶证
            if (map.size() == 2) {
                // Only the two-photo path marks the label for pos as in progress.
                tv_ok[pos - 1].setText("上传中");
                if (pos == 1) {//上传行驶证
                    params.put("type", 0);
                    params.put("image", xingshizhengbitmapToBase64);
                } else {//上传驾驶证
                    params.put("type", 1);
                    params.put("image", jiashizhengbitmapToBase64);
                }
            } else {//上传一张照片

                // photoSlot holds the last slot the user tapped, not the slot that still has a photo.
                // If one photo was picked, the other slot was tapped and then cancelled, the wrong
                // Base64 string is sent.
                if (photoSlot.equals("xingshizheng")) {//上传行驶证
                    params.put("type", 0);
                    params.put("image", xingshizhengbitmapToBase64);
                } else {//上传驾驶证
                    params.put("type", 1);
                    params.put("image", jiashizhengbitmapToBase64);
                }
            }
        }

        params.put("pic_type", ".jpg");

        // On success the photos case decides what follows: "4" hands control to Imglistener, any
        // other type ends the flow and opens the order screen.
        HttpManagerByJson.ordertrafficimage(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                if (replyCode == 0) {
                    if (map.size() > 0) {//照片上传成功

                        if (downloadtype.equals("4")) {//判断是否全部上传成功
                            if (replyCode == 0) {

                                // The label index and listener position both come from
                                // currentposition, which the listener advances to 2 before the
                                // second upload.
                                tv_ok[currentposition - 1].setText("上传成功");
                                Imglistener.imgUploadListener(true, currentposition);
                            }

                        } else {

                            // After a single upload the slot is locked: its label is marked done,
                            // its delete button hidden and its photo area disabled, so the picture
                            // cannot change before the order screen opens.
                            if (photoSlot.equals("xingshizheng")) {
                                tv1.setText("上传完毕");
                                ll_del_xingshizhenge.setVisibility(View.GONE);
                                ll_xingshizheng_phote.setEnabled(false);
                            } else {
                                tv2.setText("上传完毕");
                                ll_del_jiashizheng.setVisibility(View.GONE);
                                ll_jiashizheng_phote.setEnabled(false);
                            }
                            DialogHelper.dismissLoading();
                            Intent intent = new Intent(CwzPayActivity.this, CwzPayCreateOrderActivity.class);
                            intent.putExtra("uniques", uniques);
                            intent.putExtra("mobile", account.getMobile());
                            intent.putExtra("car_id", car_id);
                            startActivity(intent);
                        }
                    }

                } else {
                    // A non-zero reply only closes the dialog without a message, unlike onFailure,
                    // which also shows the error text.
                    DialogHelper.dismissLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoading();
                ToastUtil.showToastSafe(error);
            }
        });

    }
}
