/*
 * Displays news posts with a poster image, a title, a short time and up to three tappable tags
 * naming related stocks. A NewsViewHolder is created for each newly inflated row and stored as its
 * tag, and bind refreshes it for each position. bindBars stores each DynamicFocusBar on its
 * TextView so barClickListener can open the stock detail screen for it. The shared imageListener
 * switches the poster's scale type depending on whether loading succeeded.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.DynamicFocusBar;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;

public class ImportantNewsAdapter extends BaseAdapter
{

	private ArrayList<PostItemBean> posts;
	private Context context;
	
	/**
	 * Shared by every row: a loaded poster is centred and a failed one is stretched with FIT_XY,
	 * matching the placeholder styling in bind.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new com.nostra13.universalimageloader.core.listener.ImageLoadingListener()
	{

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if(view != null && view instanceof ImageView)
			{
				 ImageView image = (ImageView) view;
				 image.setScaleType(ImageView.ScaleType.CENTER);
			}
		}
		@Override
		public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
		{
			if(view != null && view instanceof ImageView)
			{
				 ImageView image = (ImageView) view;
				 image.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
		}
		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
		}
	};
	
	public ImportantNewsAdapter(Context context)
	{
		this.context = context;
	}
	
	public void setPosts(ArrayList<PostItemBean> posts)
	{
		this.posts = posts;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return posts != null? posts.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null rather than throwing for a null list or a position past the end.
		return (posts != null && posts.size() > position )? posts.get(position) : null;
	}

	@Override
	public long getItemId(int id)
	{
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		NewsViewHolder holder = null;
		// Reads posts directly; getCount is 0 for a null list, so views are requested only once a
		// list exists.
		PostItemBean bean = posts.get(position);
		if(view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.important_news_item_layout, null);
			holder = new NewsViewHolder();
			holder.bindViews(view);
		}
		else
		{
			holder = (NewsViewHolder)view.getTag();
		}
		
		holder.bind(bean);
		return view;
	}

	private class NewsViewHolder
	{
		private ImageView icon;
		private TextView titleText;
		private TextView timeText;
		private TextView bar1;
		private TextView bar2;
		private TextView bar3;
		
		/**
		 * Runs once per inflated row. barClickListener is a field initialised when the holder is
		 * constructed, so it exists before these setOnClickListener calls.
		 */
		public void bindViews(View view)
		{
			icon = (ImageView)view.findViewById(R.id.important_news_icon);
			titleText = (TextView)view.findViewById(R.id.important_news_title);
			timeText = (TextView)view.findViewById(R.id.important_news_time);
			bar1 = (TextView)view.findViewById(R.id.important_news_ba1);
			bar2 = (TextView)view.findViewById(R.id.important_news_ba2);
			bar3 = (TextView)view.findViewById(R.id.important_news_ba3);
			bar1.setOnClickListener(barClickListener);
			bar2.setOnClickListener(barClickListener);
			bar3.setOnClickListener(barClickListener);
			view.setTag(this);
		}
		
		public void bind(PostItemBean bean)
		{
				titleText.setText(bean.getTitle());
				Date date = DateUtil.parseDate(bean.getTime(),"yyyy-MM-dd HH:mm:ss");
				timeText.setText(TimeFormatter.formatShortTime(date));
				
				// With no poster, the local help image is shown stretched; otherwise the image
				// starts centred and imageListener adjusts it once loading ends.
				if(TextUtils.isEmpty(bean.getPoster()))
				{
					icon.setImageResource(R.drawable.img_load_help);
					icon.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				else
				{
					icon.setScaleType(ImageView.ScaleType.CENTER);
					ImageLoader.getInstance().displayImage(bean.getPoster(), icon, CommonUtils.getInstance().getHelpImageOptions(), imageListener);
				}
				bindBars(bean.getBars());
		}
		
		/**
		 * The name budget shrinks as more bars show: one bar gets 16, two get 8 each, three or
		 * more get 4 each, and bars beyond the third are not shown. Tags are set only on visible
		 * bars, so a hidden bar may still hold an older bar but cannot be tapped while GONE.
		 */
		private void bindBars(ArrayList<DynamicFocusBar> bars)
		{
			if(bars == null || bars.size() == 0)
			{
				bar1.setVisibility(View.GONE);
				bar2.setVisibility(View.GONE);
				bar3.setVisibility(View.GONE);
			}
			else if(bars.size() == 1)
			{
				bar1.setVisibility(View.VISIBLE);
				bar2.setVisibility(View.GONE);
				bar3.setVisibility(View.GONE);
				bar1.setTag(bars.get(0));
				bar1.setText(shortenName(bars.get(0).getName(),16));
				
			}
			else if(bars.size() == 2)
			{
				bar1.setVisibility(View.VISIBLE);
				bar2.setVisibility(View.VISIBLE);
				bar3.setVisibility(View.GONE);
				bar1.setTag(bars.get(0));
				bar2.setTag(bars.get(1));
				bar1.setText(shortenName(bars.get(0).getName(),8));
				bar2.setText(shortenName(bars.get(1).getName(),8));
			}
			else if(bars.size() >= 3)
			{
				bar1.setVisibility(View.VISIBLE);
				bar2.setVisibility(View.VISIBLE);
				bar3.setVisibility(View.VISIBLE);
				bar1.setTag(bars.get(0));
				bar2.setTag(bars.get(1));
				bar3.setTag(bars.get(2));
				bar1.setText(shortenName(bars.get(0).getName(),4));
				bar2.setText(shortenName(bars.get(1).getName(),4));
				bar3.setText(shortenName(bars.get(2).getName(),4));
			}
		}
		
		/**
		 * Names longer than maxlen are cut to substring(0, maxlen - 1), e.g. a 10-character name
		 * with maxlen 8 becomes 7 characters; null, empty or short names pass through unchanged.
		 */
		private String shortenName(String name, int maxlen)
		{
			if(!TextUtils.isEmpty(name) && name.length() > maxlen)
			{
				return name.substring(0, maxlen-1);
			}
			return name;
		}
		
		private View.OnClickListener barClickListener = new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				DynamicFocusBar bar = (DynamicFocusBar)view.getTag();
				if(bar != null)
				{
					// The market type is derived from the bar's ucode and passed with ucode and
					// idx to the stock detail screen; a view without a bar tag does nothing.
					int type = StringUtils.getMarketType(bar.getUcode());
					Navigator.startStockDetail(context, bar.getUcode(), bar.getIdx(), 0, type);
				}
			}
		};
		
	}
	
}
