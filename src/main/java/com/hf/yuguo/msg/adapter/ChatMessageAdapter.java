/*
 * Renders a chat conversation in a ListView with seven row layouts chosen by each message's
 * msgType: received and sent images (0, 2), received and sent text (1, 3), an order card (4), a
 * browse-history card (5) and a submit-order row (6). getView works in two passes. The first pass
 * either inflates the layout for the type and fills a holder, or recovers the holder from a
 * recycled view's tag. The second pass binds message fields into that holder. Image messages are
 * decoded from a local file by decodeSampledBitmap, which downsamples and then re-encodes through
 * compressBitmap; browse cards load their picture through the FinalBitmap loader.
 */
package com.hf.yuguo.msg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.config.AppConfig;
import com.hf.yuguo.msg.vo.ChatMessage;
import com.hf.yuguo.utils.ScreenUtils;

import net.tsz.afinal.FinalBitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表视图适配器类
 */
public class ChatMessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor's list is stored without copying, so edits to it show up after refresh.
	 */
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private FinalBitmap imageLoader;

	public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
		this.context = context;
		this.messages = messages;
		imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public int getItemViewType(int position) {
		// The value must lie in 0 to 6: the ListView keeps one recycle pool per view type and uses
		// this value to pick the pool.
		return messages.get(position).getMsgType();
	}

	@Override
	public int getViewTypeCount() {
		// This is the number of distinct layouts inflated in getView, and it has to stay in step
		// with the cases there.
		return 7;
	}

	/**
	 * 刷新Adapter
	 */
	public void refresh() {
		// This only asks the attached list to re-query counts and rebuild visible rows; it does
		// not reload messages.
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is one holder variable per type, and only the one matching this row's type is
		// assigned; the binding switch reads only that one.
		ChatMessageViewHolder sendViewHolder = null;
		ChatMessageViewHolder receiveViewHolder = null;
		ChatMessageViewHolder sendImageViewHolder = null;
		ChatMessageViewHolder receiveImageViewHolder = null;
		ChatMessageViewHolder orderViewHolder = null;
		ChatMessageViewHolder browseViewHolder = null;
		ChatMessageViewHolder submitViewHolder = null;

		ChatMessage message = messages.get(position);
		// 类型: 0接收图片 1接收文本 2发送图片 3发送文本 4订单 5浏览历史 6提交订单
		int type = getItemViewType(position);
		// The ListView hands back recycled views per view type, so the tag cast in the else branch
		// yields the holder built for this type's layout.
		if (convertView == null) {
			// 没有可复用的视图,需要新建
			switch (type) {
			case 2:
				// 发送的图片
				sendImageViewHolder = new ChatMessageViewHolder();
				convertView = View.inflate(context,
						R.layout.listview_msg_send_image, null);
				sendImageViewHolder.icon = (ImageView) convertView
						.findViewById(R.id.chat_send_icon);
				sendImageViewHolder.image = (ImageView) convertView
						.findViewById(R.id.chat_send_msg_image);
				sendImageViewHolder.createTime = (TextView) convertView
						.findViewById(R.id.chat_send_create_time);
				convertView.setTag(sendImageViewHolder);
				break;

			case 0:
				// 接收的图片
				receiveImageViewHolder = new ChatMessageViewHolder();
				convertView = View.inflate(context,
						R.layout.listview_msg_from_image, null);
				receiveImageViewHolder.icon = (ImageView) convertView
						.findViewById(R.id.chat_from_icon);
				receiveImageViewHolder.image = (ImageView) convertView
						.findViewById(R.id.chat_from_msg_image);
				receiveImageViewHolder.createTime = (TextView) convertView
						.findViewById(R.id.chat_from_create_time);
				convertView.setTag(receiveImageViewHolder);
				break;
			case 3:
				// 发送的文本
				sendViewHolder = new ChatMessageViewHolder();
				convertView = View.inflate(context,
						R.layout.listview_msg_send_message, null);
				sendViewHolder.icon = (ImageView) convertView
						.findViewById(R.id.chat_send_icon);
				sendViewHolder.text = (TextView) convertView
						.findViewById(R.id.chat_send_msg_text);
				sendViewHolder.createTime = (TextView) convertView
						.findViewById(R.id.chat_send_create_time);
				convertView.setTag(sendViewHolder);
				break;

			case 1:
				// 接收的文本
				receiveViewHolder = new ChatMessageViewHolder();
				convertView = View.inflate(context,
						R.layout.listview_msg_from_message, null);
				receiveViewHolder.icon = (ImageView) convertView
						.findViewById(R.id.chat_from_icon);
				receiveViewHolder.text = (TextView) convertView
						.findViewById(R.id.chat_from_msg_text);
				receiveViewHolder.createTime = (TextView) convertView
						.findViewById(R.id.chat_from_create_time);
				convertView.setTag(receiveViewHolder);
				break;

			case 4:
				// 订单详情
				orderViewHolder = new ChatMessageViewHolder();
				convertView = View.inflate(context,
						R.layout.listview_msg_order, null);
				orderViewHolder.image = (ImageView) convertView
						.findViewById(R.id.msg_order_icon);
				orderViewHolder.text = (TextView) convertView
						.findViewById(R.id.msg_order_id);
				orderViewHolder.price = (TextView) convertView
						.findViewById(R.id.msg_order_sum);
				orderViewHolder.createTime = (TextView) convertView
						.findViewById(R.id.msg_order_timestamp);
				convertView.setTag(orderViewHolder);
				break;

			case 5:
				// 浏览历史浏览信息
				browseViewHolder = new ChatMessageViewHolder();
				convertView = View.inflate(context,
						R.layout.listview_msg_browse_history, null);
				browseViewHolder.image = (ImageView) convertView
						.findViewById(R.id.msg_history_img);
				browseViewHolder.text = (TextView) convertView
						.findViewById(R.id.msg_history_name);
				browseViewHolder.price = (TextView) convertView
						.findViewById(R.id.msg_history_price);
				convertView.setTag(browseViewHolder);
				break;
			// The submit row's holder gets no child views, and the binding switch has no case 6,
			// so this layout is shown as inflated.
			case 6:
				// 提交订单信息
				submitViewHolder = new ChatMessageViewHolder();
				convertView = View.inflate(context,
						R.layout.listview_msg_submit, null);
				convertView.setTag(submitViewHolder);
				break;
			default:
				break;
			}
		} else {
			// 已缓存,则无需再inflater
			switch (type) {
			case 2:
				// 获取存储在convertView 中的tag中的viewhold
				sendImageViewHolder = (ChatMessageViewHolder) convertView
						.getTag();
				break;
			case 0:
				// 获取存储在convertView 中的tag中的viewhold
				receiveImageViewHolder = (ChatMessageViewHolder) convertView
						.getTag();
				break;
			case 3:
				// 获取存储在convertView 中的tag中的viewhold
				sendViewHolder = (ChatMessageViewHolder) convertView.getTag();
				break;
			case 1:
				// 获取存储在convertView 中的tag中的viewhold
				receiveViewHolder = (ChatMessageViewHolder) convertView.getTag();
				break;
			case 4:
				// 获取存储在convertView 中的tag中的viewhold
				orderViewHolder = (ChatMessageViewHolder) convertView.getTag();
				break;
			case 5:
				// 获取存储在convertView 中的tag中的viewhold
				browseViewHolder = (ChatMessageViewHolder) convertView.getTag();
				break;
			case 6:
				// 获取存储在convertView 中的tag中的viewhold
				ChatMessageViewHolder holder = (ChatMessageViewHolder) convertView
						.getTag();
				break;
			default:
				break;
			}
		}
		// The second pass binds data, and each case uses the holder assigned for the same type in
		// the first pass.
		switch (type) {
		case 2:
			// For image messages, content is a local file path. When the file is missing, the
			// image is cleared so a recycled row does not keep an earlier picture.
			if (new File(message.getContent()).exists()) {
				// 图片内容
				Bitmap bitmap = decodeSampledBitmap(message.getContent(),
						sendImageViewHolder.image);
				sendImageViewHolder.image.setImageBitmap(bitmap);
				// Width is the screen width minus 146 dp, and height keeps the bitmap's aspect
				// ratio by multiplying before dividing in integers. For example, with a 1080 px
				// screen and dpToPx(146) = 438, the width is 642 px, and a 400x300 bitmap gets 642
				// * 300 / 400 = 481 px of height.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						AppConfig.screenWidth
								- ScreenUtils.dpToPx(context, 146),
						(AppConfig.screenWidth - ScreenUtils.dpToPx(context,
								146)) * bitmap.getHeight() / bitmap.getWidth());
				// Sent images get an 80 dp left margin, while received images use 62 dp.
				params.setMargins(ScreenUtils.dpToPx(context, 80), 0, 0, 0);
				sendImageViewHolder.image.setLayoutParams(params);
			} else {
				sendImageViewHolder.image.setImageBitmap(null);
			}
			// 创建时间
			sendImageViewHolder.createTime.setText(messages.get(position).getDateString());
			break;

		case 0:
			if (new File(message.getContent()).exists()) {
				// 图片内容
				Bitmap bitmap = decodeSampledBitmap(message.getContent(),
						receiveImageViewHolder.image);
				receiveImageViewHolder.image.setImageBitmap(bitmap);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						AppConfig.screenWidth
								- ScreenUtils.dpToPx(context, 146),
						(AppConfig.screenWidth - ScreenUtils.dpToPx(context,
								146)) * bitmap.getHeight() / bitmap.getWidth());
				params.setMargins(ScreenUtils.dpToPx(context, 62), 0, 0, 0);
				receiveImageViewHolder.image.setLayoutParams(params);
			} else {
				receiveImageViewHolder.image.setImageBitmap(null);
			}
			// 创建时间
			receiveImageViewHolder.createTime
					.setText(messages.get(position).getDateString());
			break;

		case 3:
			// 文本内容
			sendViewHolder.text.setText(messages.get(position).getReceiverId());
			// 创建时间
			sendViewHolder.createTime.setText(messages.get(position).getDateString());
			break;

		case 1:
			// 文本内容
			receiveViewHolder.text.setText(messages.get(position).getReceiverId());
			// 创建时间
			receiveViewHolder.createTime.setText(messages.get(position).getDateString());
			break;

		case 4:
			// 订单图标
			RelativeLayout.LayoutParams orderParams = createThumbnailParams();
			orderViewHolder.image.setLayoutParams(orderParams);

			// 订单号
			orderViewHolder.text.setText(messages.get(position).getReceiverId());
			// 订单金额
			orderViewHolder.price.setText(messages.get(position).getExtra());
			// 创建时间
			orderViewHolder.createTime.setText(messages.get(position).getDateString());
			break;

		case 5:
			// 图标
			RelativeLayout.LayoutParams browseParams = createThumbnailParams();
			browseViewHolder.image.setLayoutParams(browseParams);
			// Browse cards pass content to the FinalBitmap loader instead of decoding a local file
			// as the image rows do.
			imageLoader.display(browseViewHolder.image, message.getContent());
			// 商品名称
			browseViewHolder.text.setText(messages.get(position).getReceiverId());
			// 商品价格
			browseViewHolder.price.setText(messages.get(position).getExtra());
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * 优化listview代码
	 */
	static class ChatMessageViewHolder {
		/**
		 * One holder class serves all seven layouts; each type fills only the fields its layout
		 * has, and the rest stay null.
		 */
		private ImageView icon;
		private TextView text;
		private TextView price;
		private TextView createTime;
		private ImageView image;
	}

	/**
	 * 设置图片布局为缩略图
	 * 
	 * @return
	 */
	public RelativeLayout.LayoutParams createThumbnailParams() {
		// The result is 80 dp square, with 14 dp margins on the left, top and bottom and none on
		// the right.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ScreenUtils.dpToPx(context, 80), ScreenUtils
						.dpToPx(context, 80));
		params.setMargins(ScreenUtils.dpToPx(context, 14),
				ScreenUtils.dpToPx(context, 14), 0,
				ScreenUtils.dpToPx(context, 14));
		return params;
	}

	/**
	 * 得到自定义的图片的大小
	 * 
	 * @param pathName
	 * @param imageView
	 * @return
	 */
	private Bitmap decodeSampledBitmap(String pathName, ImageView imageView) {
		// Decoding happens twice. The first decode, with inJustDecodeBounds set, loads no pixels
		// and only fills outWidth and outHeight, which choose the sample size for the real decode.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		int round = 1;
		options.inJustDecodeBounds = false;
		// Landscape or square images wider than 480 px scale by width, and portrait ones taller
		// than 800 px scale by height. Small images keep factor 1. For example, 2000x1000 gives
		// (int)(2000/480) = 4, and 1000x3000 gives (int)(3000/800) = 3.
		if (options.outWidth >= options.outHeight
				&& options.outWidth > 480.0F) {
			// 如果宽度大的话根据宽度固定大小缩放
			round = (int) (options.outWidth / 480.0F);
		} else if (options.outWidth < options.outHeight
				&& options.outHeight > 800.0F) {
			// 如果高度高的话根据高度固定大小缩放
			round = (int) (options.outHeight / 800.0F);
		}
		// The decoder shrinks each dimension by this factor; for example, a 1200x900 file gets
		// (int)(1200/480) = 2 and decodes at about 600x450.
		options.inSampleSize = round > 0 ? round : 1;
		bitmap = BitmapFactory.decodeFile(pathName, options);
		// The sampled bitmap is then encoded as JPEG and decoded again so that its encoded size is
		// capped.
		bitmap = compressBitmap(bitmap);
		return bitmap;
	}

	/**
	 * 压缩图片
	 * 
	 * @return
	 */
	private Bitmap compressBitmap(Bitmap bitmap) {
		// Encoding starts at JPEG quality 100 and drops by 10 each pass until the byte count, in
		// whole kilobytes by integer division, is at most 100, so up to 103423 bytes passes. For
		// example, a 250 KB first result is retried at 90, then 80, and so on.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
		while (baos.toByteArray().length / 1024 > 100) {
			// reset discards the previous attempt, so the size check sees only the latest
			// encoding.
			baos.reset();
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// A new Bitmap is decoded from the final JPEG bytes and returned in place of the input.
		return BitmapFactory.decodeStream(isBm, null, null);
	}
}
