/*
 * Lists shops, each row with a QR code image and the plain validation code that the image encodes.
 * getView calls createQrCode, which has ZXing encode the code as a UTF-8 QR bit matrix. It then
 * paints that matrix pixel by pixel into a 500 by 500 ARGB bitmap, black for set modules and white
 * for the rest.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesShops;

import java.util.Hashtable;
import java.util.List;

public class QrCodeAdapter extends BaseAdapter{
    private List<LsesShops>shops;
    private Context        context;
    public QrCodeAdapter(Context c,List<LsesShops> co) {
        this.context=c;
        this.shops=co;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int arg0) {
        return shops.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QrCodeViewHolder qrCodeViewHolder = null;
        if (convertView == null) {
            qrCodeViewHolder = new QrCodeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_moreorder, null);
            qrCodeViewHolder.qrImage = (ImageView) convertView.findViewById(R.id.qrcode);
            qrCodeViewHolder.validateCode=(TextView) convertView.findViewById(R.id.tv_validateCode);
            convertView.setTag(qrCodeViewHolder);
        } else {
            qrCodeViewHolder = (QrCodeViewHolder) convertView.getTag();
        }
        // A new bitmap is encoded on every bind, recycled rows included, because each shop's code
        // differs. A null or empty code gives a null bitmap, which clears the image view.
        Bitmap codeBitmap = createQrCode(shops.get(position).getValidateCode(), 500, 500);
        qrCodeViewHolder.qrImage.setImageBitmap(codeBitmap);
        qrCodeViewHolder.validateCode.setText(shops.get(position).getValidateCode());
        return convertView;
    }

    //生成二维码
    public Bitmap createQrCode(String str, int width, int heigh) {
        Bitmap bitmap = null;
        try {
            // Null or empty input returns null without calling the encoder.
            if (str == null || "".equals(str) || str.length() < 1) {
                bitmap = null;
            } else {
                // The character-set hint makes non-ASCII codes encode as UTF-8 bytes.
                Hashtable<com.google.zxing.EncodeHintType, String> hst = new Hashtable<com.google.zxing.EncodeHintType, String>();
                // 设置二维码字符集
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 创建二维码对象
                BitMatrix matrix = new QRCodeWriter()
                        .encode(str, BarcodeFormat.QR_CODE, width, heigh, hst);
                // Pixels are stored row by row, so pixel (x, y) sits at index y * width + x. With
                // width 500, the pixel at (3, 2) is index 1003.
                int[] pixels = new int[width * heigh];
                for (int y = 0; y < heigh; ++y) {
                    for (int x = 0; x < width; ++x) {
                        if (matrix.get(x, y)) {
                            // 0xff000000 is opaque black and 0xffffffff is opaque white.
                            pixels[y * width + x] = 0xff000000;
                        } else pixels[y * width + x] = 0xffffffff;
                    }
                }
                bitmap = Bitmap.createBitmap(width, heigh, Bitmap.Config.ARGB_8888);
                // The stride equals the width because the array has no padding between rows.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, heigh);
            }
        } catch (WriterException e) {
            // When encoding fails, the stack trace is printed and null is returned, so the row
            // shows no image.
            e.printStackTrace();
        }
        return bitmap;
    }

    static class QrCodeViewHolder{
        ImageView qrImage;
        TextView validateCode;
    }

}
