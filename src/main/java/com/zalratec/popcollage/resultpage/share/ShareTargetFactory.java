/*
 * Builds share targets from integer type codes: 7 is Facebook, 20 Instagram and 9 a
 * MessageShareCard. Each built target gets its type and an icon and label, either the passed
 * resource ids or per-type defaults.
 */
package com.zalratec.popcollage.resultpage.share;

import android.app.Activity;

import com.cameraframe.bahubali.R;

import cn.jingling.lib.utils.FeatureUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetFactory {
	public static ShareTarget create(int type, Activity activity, int shareIconResId, int shareNameResId) {
		ShareTarget item = null;
		switch(type) {
    	case 7:
    		item = new FacebookShareTarget(activity);
    		break;
    	case 20:
        item = new InstagramShareTarget();
        break;
    	case 9:
    		item = new MessageShareCard(activity);
    		break;
		}
		// Unknown type codes fall through the switch and yield null without setting a type or
		// resources.
		if (item != null) {
		  item.setType(type);
		  applyIconAndLabel(item, shareIconResId, shareNameResId);
		}
		return item;
	}
	
	public static ShareTarget create(int type, Activity activity) {
		return create(type,  activity, -1, -1);
	}
	
	public static List<ShareTarget> createShareTargets(Activity activity) {
    	List<ShareTarget> shareTargets = new ArrayList<ShareTarget>();
    	shareTargets.add(ShareTargetFactory.create(7, activity));
      shareTargets.add(ShareTargetFactory.create(20, activity));
      // The message card is added only when FeatureUtils.isEnabled reports true; Facebook and
      // Instagram are always listed first.
      if(FeatureUtils.isEnabled(activity)) {
        shareTargets.add(ShareTargetFactory.create(9, activity));
      }
    	
    	return shareTargets;
	}
	
	private static void applyIconAndLabel(ShareTarget item, int shareIconResId, int shareNameResId) {
	  // -1 in either id means defaults for both; for example, create(7, a, 42, -1) still uses
	  // drawable cf and string de.
	  if (shareIconResId==-1 || shareNameResId==-1) {
	    switch(item.getType()) {
      case 7:
        item.setIconRes(R.drawable.cf);
        item.setLabelRes(R.string.de);
        break;
      case 20:
        item.setIconRes(R.drawable.cg);
        item.setLabelRes(R.string.dg);
        break;
      case 9:
        item.setIconRes(R.drawable.ch);
        item.setLabelRes(R.string.dh);
        break;
      default:
        break;
      }
	  } else {
	    item.setIconRes(shareIconResId);
	    item.setLabelRes(shareNameResId);
	  }
	}
}
