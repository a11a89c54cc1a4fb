/*
 * Maps a content type string to the ContentItem returned by the generated getInstance_(context)
 * method of the matching bean class. This turns the type strings that the JSON import stores in
 * descriptors back into renderable items. The single method walks an if/else-if chain from top to
 * bottom and stops at the first key that matches exactly. Two keys, the using-your-flash main list
 * and the hints-and-tips main list, also depend on the device form factor reported by CanonUtils,
 * which picks a phone or tablet bean. A key that no branch recognizes leaves the result null, and
 * the caller gets that null back.
 */
package com.fenrovex.lib.data;

import android.content.Context;

import com.fenrovex.lib.data.model.AboutBean_;
import com.fenrovex.lib.data.model.AccessoriesBean_;
import com.fenrovex.lib.data.model.AccessoriesCategoryBean_;
import com.fenrovex.lib.data.model.AccessoryViewBean_;
import com.fenrovex.lib.data.model.CameraHotspotBean_;
import com.fenrovex.lib.data.model.CameraHotspotCollectionBean_;
import com.fenrovex.lib.data.model.CameraView360Bean_;
import com.fenrovex.lib.data.model.CityGuideCitiesBean_;
import com.fenrovex.lib.data.model.CityGuideCityBean_;
import com.fenrovex.lib.data.model.CityGuideLocationBean_;
import com.fenrovex.lib.data.model.CityGuideMapBean_;
import com.fenrovex.lib.data.model.CityGuideWelcomeBean_;
import com.fenrovex.lib.data.model.ConnectAndShareCarouselBean_;
import com.fenrovex.lib.data.model.ConnectAndShareCarouselItemBean_;
import com.fenrovex.lib.data.model.DefaultCarouselBean_;
import com.fenrovex.lib.data.model.ExerciseApertureBean_;
import com.fenrovex.lib.data.model.ExerciseComparePhotosPairBean_;
import com.fenrovex.lib.data.model.ExerciseFinalBean_;
import com.fenrovex.lib.data.model.ExerciseGalleryCompareBean_;
import com.fenrovex.lib.data.model.ExerciseGenericCarouselItemStepBean_;
import com.fenrovex.lib.data.model.ExerciseGenericCarouselStepBean_;
import com.fenrovex.lib.data.model.ExerciseGenericStepBean_;
import com.fenrovex.lib.data.model.ExerciseIntroBean_;
import com.fenrovex.lib.data.model.ExerciseSetupBean_;
import com.fenrovex.lib.data.model.ExerciseStepsBean_;
import com.fenrovex.lib.data.model.ExerciseVideoBean_;
import com.fenrovex.lib.data.model.GettingStartedBean_;
import com.fenrovex.lib.data.model.HintsAndTipsCarouselBean_;
import com.fenrovex.lib.data.model.HintsAndTipsItemBean_;
import com.fenrovex.lib.data.model.HintsAndTipsMainListBean_;
import com.fenrovex.lib.data.model.HintsAndTipsMainListTabletBean_;
import com.fenrovex.lib.data.model.HoldingCameraBean_;
import com.fenrovex.lib.data.model.HoldingCameraCarouselBean_;
import com.fenrovex.lib.data.model.HoldingCameraSingleBean_;
import com.fenrovex.lib.data.model.ImageListBean_;
import com.fenrovex.lib.data.model.InspireMeBean_;
import com.fenrovex.lib.data.model.InspireMeLandingPageBean_;
import com.fenrovex.lib.data.model.LensBeginnerGuideCarouselItemBean_;
import com.fenrovex.lib.data.model.LensBeginnerGuideItemBean_;
import com.fenrovex.lib.data.model.LensBeginnerGuideMainBean_;
import com.fenrovex.lib.data.model.ManualsBean_;
import com.fenrovex.lib.data.model.ModeDialBean_;
import com.fenrovex.lib.data.model.PhotoBean_;
import com.fenrovex.lib.data.model.PhotoGalleryBean_;
import com.fenrovex.lib.data.model.PhotoWithInfoBean_;
import com.fenrovex.lib.data.model.PhotographyProblemCategoryBean_;
import com.fenrovex.lib.data.model.PhotographyProblemFixed_;
import com.fenrovex.lib.data.model.PhotographyProblemSpecific_;
import com.fenrovex.lib.data.model.QuickStartGuideGenericStepsBean_;
import com.fenrovex.lib.data.model.QuickStartGuideGenericVideoStepsBean_;
import com.fenrovex.lib.data.model.QuickStartGuideListBean_;
import com.fenrovex.lib.data.model.QuickStartGuideMainStepBean_;
import com.fenrovex.lib.data.model.SharingListBean_;
import com.fenrovex.lib.data.model.TouchScreenCarouselBean_;
import com.fenrovex.lib.data.model.TouchScreenCarouselItemBean_;
import com.fenrovex.lib.data.model.TouchScreenCarouselItemItemBean_;
import com.fenrovex.lib.data.model.TouchScreenImageListBean_;
import com.fenrovex.lib.data.model.TouchScreenIntroBean_;
import com.fenrovex.lib.data.model.TouchScreenItemBean_;
import com.fenrovex.lib.data.model.UsingYourFlashBean_;
import com.fenrovex.lib.data.model.UsingYourFlashMainListBean_;
import com.fenrovex.lib.data.model.UsingYourFlashMainListTabletBean_;
import com.fenrovex.lib.data.model.UsingYourFlashSingleBean_;
import com.fenrovex.lib.data.model.VideoTutorialTextBean_;
import com.fenrovex.lib.data.model.WebViewBean_;
import com.fenrovex.lib.data.model.WhatsWrongImageList_;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.video.model.VideoBean_;
import com.fenrovex.lib.view.fragments.video.model.VideoTutorialBean_;

/**
 * Holds no fields, so every call depends only on its two arguments plus the form factor read from
 * CanonUtils, and one instance can serve any number of lookups.
 */
public class CanonContentItemFactory implements ContentItemFactory {
	/**
	 * Compares contentType against each known key in the order written and returns the item built
	 * for the first match. The comparisons are case-sensitive, so "VideoTutorial" would not match
	 * "videoTutorial" and would yield null. The context is only passed through to the chosen
	 * bean's getInstance_ method.
	 */
	@Override
	public ContentItem contentItemForContentType(Context context, String contentType) {
		// Stays null when no branch matches, and that null is the value returned for unknown
		// content types.
		ContentItem item = null;

		// The earliest matching branch wins. These first comparisons are written constant-first,
		// so a null contentType passes them without error.
		if ("exercise_intro".equals(contentType)) {
			item = ExerciseIntroBean_.getInstance_(context);
		}
		else
	    if ("exercise_steps".equals(contentType)) {
	    	// CanonJsonProcessor.processExerciseDescriptor assigns the "exercise_steps" type to
	    	// the wrapper node it places between an exercise intro and that intro's parsed
	    	// children.
	    	item = ExerciseStepsBean_.getInstance_(context);
	    }
	    else
	    if ("exercise_setup".equals(contentType)) {
	    	item = ExerciseSetupBean_.getInstance_(context);
	    }
	    else
	    if ("exercise_step".equals(contentType)) {
	    	// The singular "exercise_step" is a separate key from the plural "exercise_steps" and
	    	// resolves to a different bean class.
	    	item = ExerciseGenericStepBean_.getInstance_(context);
	    }
	    else
	    if ("exercise_aperture".equals(contentType)) {
			item = ExerciseApertureBean_.getInstance_(context);
	    }
	    else
	    if ("exercise_step_video".equals(contentType)) {
	    	item = ExerciseVideoBean_.getInstance_(context);
	    }
	    else
	    if ("exercise_final".equals(contentType)) {
	    	item = ExerciseFinalBean_.getInstance_(context);
	    }
	    else
	    if ("gallery_compare".equals(contentType)) {
	    	item = ExerciseGalleryCompareBean_.getInstance_(context);
	    }
	    else
    	if ("compare_pair".equals(contentType)) {
    		// A "compare_pair" item resolves to the photos-pair bean; the key and class names
    		// differ, so search by key when tracing this type.
    		item = ExerciseComparePhotosPairBean_.getInstance_(context);
	    }
	    else
	    if (contentType.equals("photo_gallery")) {
	    	item = PhotoGalleryBean_.getInstance_(context);
	    }
	    else
	    if (contentType.equals("photo")) {
	    	item = PhotoBean_.getInstance_(context);
	    }
	    else
	    if ("video".equals(contentType)) {
	    	// CanonJsonProcessor.getDescriptor gives the children of a "videoTutorial" node the
	    	// default type "video". A parsed video tutorial tree therefore pairs this key with the
	    	// "videoTutorial" key below, unless a child sets its own "type".
	    	item = VideoBean_.getInstance_(context);
	    }
	    else
    	if ("videoTutorial".equals(contentType)) {
    		item = VideoTutorialBean_.getInstance_(context);
    	}
	    else
	    if (contentType.equals("about")) {
	    	// During import, an "about" node must carry a "terms" object, which CanonJsonProcessor
	    	// turns into an extra child through WebViewBean.getDescriptor; a missing "terms" fails
	    	// the whole import.
	    	item = AboutBean_.getInstance_(context);
	    }
	    else
	    if (contentType.equals("webview")) {
	    	item = WebViewBean_.getInstance_(context);
	    }
	    else
	    if ("inspire_me".equals(contentType)) {
	    	item = InspireMeBean_.getInstance_(context);
	    }
	    else
	    if ("inspire_me_landing".equals(contentType)) {
	    	item = InspireMeLandingPageBean_.getInstance_(context);
	    }
	    else
	    if (contentType.equals("manual")) {
	    	// During import, a "manual" node gets an extra child from WebViewBean.getDescriptor
	    	// only when its JSON has a "destinationURL" key.
	    	item = ManualsBean_.getInstance_(context);
	    }
	    else
	    if ("carousel_accessories".equals(contentType)) {
	    	// The key "carousel_accessories" resolves to AccessoriesBean_, while the two
	    	// "accessory_" keys below resolve to the category and view beans.
	    	item = AccessoriesBean_.getInstance_(context);
	    }
	    else
    	if ("accessory_category".equals(contentType)) {
    		item = AccessoriesCategoryBean_.getInstance_(context);
    	}
    	else
	    if ("accessory_view".equals(contentType)) {
	    	item = AccessoryViewBean_.getInstance_(context);
	    }
	    else
	    if ("camera_view360".equals(contentType)) {
	    	// At import, a "camera_view360" node's hotspot data is expanded into
	    	// "camera_hotspot_collection" children, one for each frame that lists at least one
	    	// hotspot, and each collection holds "camera_hotspot" items. Those two keys follow.
	    	item = CameraView360Bean_.getInstance_(context);
	    }
	    else
	    if ("camera_hotspot_collection".equals(contentType)) {
	    	// The stored JSON of a collection holds only the "frameNumber" integer that
	    	// CanonJsonProcessor builds from the static hotspot frame keys.
	    	item = CameraHotspotCollectionBean_.getInstance_(context);
	    }
	    else
	    if ("camera_hotspot".equals(contentType)) {
	    	// Hotspot children get this type by default at import unless their definition in
	    	// "hotspotContent" carries its own "type".
	    	item = CameraHotspotBean_.getInstance_(context);
	    }
	    else
	    if ("image_list".equals(contentType)) {
	    	item = ImageListBean_.getInstance_(context);
	    }
	    else
	    if ("photography_problem_category".equals(contentType)) {
	    	item = PhotographyProblemCategoryBean_.getInstance_(context);
	    }
	    else
	    if ("photography_problem_specific".equals(contentType)) {
	    	item = PhotographyProblemSpecific_.getInstance_(context);
	    }
	    else
	    if ("photography_problem_fixed".equals(contentType)) {
	    	item = PhotographyProblemFixed_.getInstance_(context);
	    }
	    else
	    if ("getting_started_list".equals(contentType)) {
	    	item = GettingStartedBean_.getInstance_(context);
	    }
	    else
    	if ("modeDial".equals(contentType)) {
    		item = ModeDialBean_.getInstance_(context);
    	}
	    else
	    if ("holdingCamera".equals(contentType)) {
	    	item = HoldingCameraBean_.getInstance_(context);
	    }
	    else
	    if ("photo_gallery".equals(contentType)) {
	    	item = PhotoGalleryBean_.getInstance_(context);
	    }
	    else
	    if ("photo_with_info".equals(contentType)) {
	    	item = PhotoWithInfoBean_.getInstance_(context);
	    }
	    else
	    if ("quick_start_guide_list".equals(contentType)) {
	    	item = QuickStartGuideListBean_.getInstance_(context);
	    }
	    else
    	if ("quick_start_guide_carousel".equals(contentType)) {
    		// The "quick_start_guide_carousel" key resolves to QuickStartGuideMainStepBean_; the
    		// key and class names differ.
    		item = QuickStartGuideMainStepBean_.getInstance_(context);
    	}
    	else
	    if ("quick_start_guide_step".equals(contentType)) {
	    	item = QuickStartGuideGenericStepsBean_.getInstance_(context);
	    }
	    else
    	if ("quick_start_guide_step_video".equals(contentType)) {
    		item = QuickStartGuideGenericVideoStepsBean_.getInstance_(context);
    	}
    	else
	    if ("hints_and_tips".equals(contentType)) {
	    	item = HintsAndTipsItemBean_.getInstance_(context);
	    }
	    else
    	if ("hints_and_tips_carousel".equals(contentType)) {
    		item = HintsAndTipsCarouselBean_.getInstance_(context);
    	}
    	else
	    if ("using_your_flash".equals(contentType)) {
	    	item = UsingYourFlashBean_.getInstance_(context);
	    }
	    else
    	if ("using_your_flash_image".equals(contentType)) {
    		// The "using_your_flash_image" key resolves to UsingYourFlashSingleBean_, not to a
    		// class named after images.
    		item = UsingYourFlashSingleBean_.getInstance_(context);
    	}
    	else
	    if ("lens_beginner_guide_item".equals(contentType)) {
	    	item = LensBeginnerGuideItemBean_.getInstance_(context);
	    }
	    else
    	if ("lens_beginner_guide_single_item".equals(contentType)) {
    		item = LensBeginnerGuideItemBean_.getInstance_(context);
    	}
    	else
	    if ("lens_beginner_guide_carousel_item".equals(contentType)) {
	    	item = LensBeginnerGuideCarouselItemBean_.getInstance_(context);
	    }
	    else
    	if ("lens_beginner_guide_image_list".equals(contentType)) {
    		// The "lens_beginner_guide_image_list" key resolves to LensBeginnerGuideMainBean_.
    		item = LensBeginnerGuideMainBean_.getInstance_(context);
    	}
	    else
	    if ("touch_screen_image_list".equals(contentType)) {
	    	item = TouchScreenImageListBean_.getInstance_(context);
	    }
	    else
    	if ("touch_screen_carousel".equals(contentType)) {
    		item = TouchScreenCarouselBean_.getInstance_(context);
    	}
    	else
	    if ("touch_screen_intro".equals(contentType)) {
	    	item = TouchScreenIntroBean_.getInstance_(context);
	    }
	    else
    	if ("touch_screen_item".equals(contentType)) {
    		item = TouchScreenItemBean_.getInstance_(context);
    	}
	    else
    	if ("touch_screen_item_carousel".equals(contentType)) {
    		item = TouchScreenCarouselItemBean_.getInstance_(context);
    	}
	    else
    	if ("touch_screen_item_carousel_item".equals(contentType)) {
    		// The three touch-screen carousel keys nest by suffix: "touch_screen_carousel", then
    		// "touch_screen_item_carousel", then "touch_screen_item_carousel_item", and each
    		// resolves to its own bean class.
    		item = TouchScreenCarouselItemItemBean_.getInstance_(context);
    	}
    	else
    	if ("default_carousel".equals(contentType)) {
    		item = DefaultCarouselBean_.getInstance_(context);
    	}
    	else
	    if ("exercise_step_carousel".equals(contentType)) {
	    	item = ExerciseGenericCarouselStepBean_.getInstance_(context);
	    }
	    else
    	if ("whats_wrong_image_list".equals(contentType)) {
    		item = WhatsWrongImageList_.getInstance_(context);
    	}
    	else
	    if ("exercise_step_carousel_item".equals(contentType)) {
	    	item = ExerciseGenericCarouselItemStepBean_.getInstance_(context);
	    }
	    else
	    if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE && "using_your_flash_main_list".equals(contentType)) {
	    	item = UsingYourFlashMainListBean_.getInstance_(context);
	    }
	    else
    	if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && "using_your_flash_main_list".equals(contentType)) {
    		item = UsingYourFlashMainListTabletBean_.getInstance_(context);
    	}
	    else
	    if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE && "hint_and_tips_main_list".equals(contentType)) {
	    	item = HintsAndTipsMainListBean_.getInstance_(context);
	    }
	    else
	    if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && "hint_and_tips_main_list".equals(contentType)) {
	    	item = HintsAndTipsMainListTabletBean_.getInstance_(context);
	    }
	    else
	    if ("sharing_list".equals(contentType)) {
	    	item = SharingListBean_.getInstance_(context);
	    }
	    else
	    if ("videoTutorialText".equals(contentType)) {
	    	item = VideoTutorialTextBean_.getInstance_(context);
	    }
    	else
    	if ("carousel_connect_and_share".equals(contentType)) {
    		item = ConnectAndShareCarouselBean_.getInstance_(context);
    	}
	    else
    	if ("carousel_connect_and_share_item".equals(contentType)) {
    		item = ConnectAndShareCarouselItemBean_.getInstance_(context);
    	}
	    else
    	if ("holdingCameraCarousel".equals(contentType)) {
    		item = HoldingCameraCarouselBean_.getInstance_(context);
    	}
	    else
    	if ("holdingCameraCarouselItem".equals(contentType)) {
    		// The "holdingCameraCarouselItem" key resolves to HoldingCameraSingleBean_.
    		item = HoldingCameraSingleBean_.getInstance_(context);
    	}
    	else
    		if ("cityguide_welcome".equals(contentType)) {
        		item = CityGuideWelcomeBean_.getInstance_(context);
        	}
	    else
    	if ("cityguide_cities".equals(contentType)) {
    		item = CityGuideCitiesBean_.getInstance_(context);
    	}
	    else
    	if ("cityguide_map".equals(contentType)) {
    		item = CityGuideMapBean_.getInstance_(context);
    	}
    	else
    		if ("cityguide_city".equals(contentType)) {
        		item = CityGuideCityBean_.getInstance_(context);
        	}
	    else
    	if ("cityguide_location".equals(contentType)) {
    		item = CityGuideLocationBean_.getInstance_(context);
    	}
		// May be null, so callers must handle content types this chain does not list.
		return item;
	}
}
