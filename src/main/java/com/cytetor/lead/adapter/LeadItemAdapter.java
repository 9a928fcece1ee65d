/*
 * Binds a LeadInfo to a reused list row by first hiding every optional block and then showing only
 * the block for its type: 1 a single image, 2 two images, 4 four images with four captions, 5 the
 * layoutPlay block with a start button, and 3 or 31 two images with four info texts. Images come
 * from resource ids, and for types 5, 3 and 31 a non-empty URL is also loaded into one view with
 * Coil. Only types 3 and 31 reach the padding code after the switch; every other case returns from
 * inside it.
 */
package com.cytetor.lead.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.adapter.VH;
import com.base.screen.ScreenUtils;
import com.cytetor.lead.R;
import com.cytetor.lead.activity.LeadActivity;
import com.cytetor.lead.bean.LeadInfo;

import java.util.ArrayList;

import unnamed.ClickHandler2;

public final class LeadItemAdapter extends BaseRecyclerAdapter {
    public LeadItemAdapter(LeadActivity activity, ArrayList list) {
        super(activity, list);
    }

    /**
     * datas must be a LeadInfo, or the cast throws ClassCastException.
     */
    @Override
    public void bindItem(final VH holder, Object datas) {
        final LeadInfo l = (LeadInfo) datas;

		final String img1Url=l.img1Url;
		final String img2Url=l.img2Url;
		final String tips1=l.tips1;
		final String tips2=l.tips2;
		final String tips3=l.tips3;
		final String tips4=l.tips4;
		final int imgId1=l.imgId1;
		final int imgId2=l.imgId2;

        final String title=l.title;
        holder.setText(R.id.title, title);
        // Rows are reused, so every optional block is hidden first; without this, a block shown
        // for an earlier item of another type would stay visible.
        holder.setVisible(R.id.multi, false);
        holder.setVisible(R.id.single, false);
        holder.setVisible(R.id.layout1, false);
        holder.setVisible(R.id.layout2, false);
        holder.setVisible(R.id.layout3, false);
        holder.setVisible(R.id.layoutPlay, false);


        holder.setText(R.id.title, title);
        holder.setText(R.id.subTitle, l.subTitle);


        // Types not listed, such as 0 or 6, reach default and leave only the title and subtitle
        // shown.
        switch (l.type) {
			case 1:
			{
				holder.setVisible(R.id.single, true);
				holder.setImage(R.id.single, imgId1);
			}
			return;
			case 2:
			{
				holder.setVisible(R.id.layout1, true);
				holder.setVisible(R.id.layout2, true);
				holder.setImage(R.id.layout1, imgId1);
				holder.setImage(R.id.layout2, imgId2);
			}
			return;
			case 4:
			{
				holder.setVisible(R.id.multi, true);
				holder.setImage(R.id.multi1, imgId1);
				holder.setImage(R.id.multi2, imgId2);
				holder.setImage(R.id.multi3, l.imgId3);
				holder.setImage(R.id.multi4, l.imgId4);
				holder.setText(R.id.text1, tips1);
				holder.setText(R.id.text2, tips2);
				holder.setText(R.id.text3, tips3);
				holder.setText(R.id.text4, tips4);
			}
			return;
			case 5:
			{
				holder.setVisible(R.id.layoutPlay, true);
				holder.setVisible(R.id.single, true);
				holder.setImage(R.id.single, imgId1);
				holder.setText(R.id.play_text1, tips1);
				holder.setText(R.id.play_text2, tips2);

				holder.setImage(R.id.play_image1, imgId1);
				holder.setImage(R.id.play_image2, imgId2);

				// An empty img2Url keeps the imgId2 resource set above. Otherwise Coil loads the
				// URL into play_image2 and uses imgId2 as both the placeholder and the error
				// image.
				if (!img2Url.isEmpty()) {
					final ImageView view = (ImageView) holder.getView(R.id.play_image2);
					final ImageLoader loader = Coil.imageLoader(view.getContext());
					final ImageRequest.Builder builder = new ImageRequest.Builder(view.getContext());
					builder.data(img2Url);
					builder.target(view);
					builder.placeholder(imgId2);
					builder.error(imgId2);
					final ImageRequest request = builder.build();
					loader.enqueue(request);
				}

				final Button play_start = (Button) holder.getView(R.id.play_start);
				// Each bind of a type 5 row requests focus for play_start; its click goes to a
				// ClickHandler2 built from the button and the byte 12.
				play_start.requestFocus();
				play_start.setOnClickListener(new ClickHandler2(play_start, (byte) 12));
			}
			return;
			case 3, 31:
			{
				holder.setVisible(R.id.layout3, true);
				holder.setVisible(R.id.layout1, true);
				holder.setVisible(R.id.layout2, true);
				holder.setImage(R.id.layout1, imgId1);

				// Unlike the type 5 request, this one sets no placeholder or error image.
				if (!img1Url.isEmpty()) {
					final ImageView view = (ImageView) holder.getView(R.id.layout1);
					final ImageLoader loader = Coil.imageLoader(view.getContext());
					final ImageRequest.Builder builder = new ImageRequest.Builder(view.getContext());
					builder.data(img1Url);
					builder.target(view);
					final ImageRequest request = builder.build();
					loader.enqueue(request);
				}

				holder.setImage(R.id.layout2, imgId2);
				holder.setText(R.id.info1, tips1);
				holder.setText(R.id.info2, tips2);
				holder.setText(R.id.info3, tips3);
				holder.setText(R.id.info4, tips4);
			}
			// break rather than return, so types 3 and 31 are the only ones that go on to the
			// padding code below.
			break;
			default:
				return;
		}

        final View itemView = holder.itemView;
        // Type 3 pads info3 and info4 by 50 dp and clears info1 and info2. Type 31 takes the else
        // branch: info1 and info2 get 55 dp and info3 and info4 are cleared. Every padding is set
        // on each bind because views are reused between rows.
        if (l.type == 3) {
			// The int cast drops any fraction of the converted pixel value.
			final int pandding = (int) ScreenUtils.dpToPx(itemView.getContext(),50.0f);
			((TextView)holder.getView(R.id.info1)).setPadding(0,0,0,0);
            ((TextView)holder.getView(R.id.info2)).setPadding(0,0,0,0);
            ((TextView)holder.getView(R.id.info3)).setPadding(pandding,0,0,0);
            ((TextView)holder.getView(R.id.info4)).setPadding(pandding,0,0,0);
        } else {
			final int pandding = (int) ScreenUtils.dpToPx(itemView.getContext(),55.0f);
            ((TextView)holder.getView(R.id.info1)).setPadding(pandding,0,0,0);
            ((TextView)holder.getView(R.id.info2)).setPadding(pandding,0,0,0);
            ((TextView)holder.getView(R.id.info3)).setPadding(0,0,0,0);
            ((TextView)holder.getView(R.id.info4)).setPadding(0,0,0,0);
        }
    }
}
