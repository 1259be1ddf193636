/*
 * Checks the editors reached from the hub, one editor per test. A fresh run opens the hub on the
 * 400 by 300 quadrant JPEG, and edit starts the editor from the hub's button. Each test then
 * drives the editor's tabs, sliders, taps and drags, and samples the editor's own preview at
 * fractions of its size. close taps apply or back and feeds the editor's result to the hub. The
 * hub's preview and undo button then show whether the edit was kept.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.BLUE;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.GREEN;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.RED;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.at;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.bitmap;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.detail;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.drag;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.image;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.matrix;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.near;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.slide;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.edmodo.cropper.CropImageView;
import com.lenovo.printdep.mpa.R;
import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each editor, opened from the hub on one photo: its edit shows in its preview and, applied, in the hub's. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    private static PhotoEditorRun hub() throws Exception {
        PhotoEditorRun run = new PhotoEditorRun();
        run.open(image("a.jpg"));
        return run;
    }

    private static Bitmap shown(Activity editor) {
        return bitmap(editor.findViewById(R.id.photo_view));
    }

    private static SeekBar bar(Activity editor, int containerId) {
        return (SeekBar) ((ViewGroup) editor.findViewById(containerId)).getChildAt(0);
    }

    private static boolean enabled(Activity editor, int buttonId) {
        return editor.getActionBar().getCustomView().findViewById(buttonId).isEnabled();
    }

    @Test
    public void colorSlidersChangeThePreviewAndBackLeavesThePhotoAsItWas() throws Exception {
        PhotoEditorRun run = hub();
        ColorActivity color = run.edit(R.id.color_button, ColorActivity.class);
        // This click selects the editor's own colour tab, which shares its id with the hub's
        // colour button.
        color.findViewById(R.id.color_button).performClick();
        slide(color.findViewById(R.id.seekbar_red), 0);
        // Sliding red to 0 drops the red quadrant's red channel from 220 to under 120 in the
        // editor's preview.
        assertTrue(Color.red(at(shown(color), .25, .25)) < 120);
        run.close(color, R.id.actionbar_back_button);
        assertTrue(near(RED, at(run.preview(), .25, .25)));
        // The hub does not keep what back returns: the preview stays red and undo stays disabled,
        // so nothing entered the history.
        assertFalse(enabled(run.hub, R.id.actionbar_undo_button));

        color = run.edit(R.id.color_button, ColorActivity.class);
        color.findViewById(R.id.preferred_color_button).performClick();
        slide(color.findViewById(R.id.seekbar_sky), 1);
        // sky makes the sky-blue quadrant more saturated and leaves the grass green as it was
        assertTrue(Color.red(at(shown(color), .25, .75)) < Color.red(BLUE) - 30);
        assertTrue(near(GREEN, at(shown(color), .75, .25)));
        color.findViewById(R.id.brightness_button).performClick();
        slide(bar(color, R.id.brightness_seekbar_container), 1);
        // Full brightness lifts even the red quadrant's green channel, from 30 to above 70.
        assertTrue(Color.green(at(shown(color), .25, .25)) > Color.green(RED) + 40);
        color.findViewById(R.id.saturation_button).performClick();
        slide(bar(color, R.id.saturation_seekbar_container), 0);
        int shownRed = at(shown(color), .25, .25);
        // Zero saturation brings the red quadrant's red and blue channels within 12 of each other.
        // This value, taken after all three tabs, is what apply must carry to the hub, which then
        // also enables undo.
        assertTrue(Math.abs(Color.red(shownRed) - Color.blue(shownRed)) < 12);
        run.close(color, R.id.actionbar_apply_button);
        assertTrue(near(shownRed, at(run.preview(), .25, .25)));
        assertTrue(enabled(run.hub, R.id.actionbar_undo_button));
    }

    @Test
    public void enhanceAutoHdrAndExposureEachChangeThePreview() throws Exception {
        PhotoEditorRun run = hub();
        EnhanceActivity enhance = run.edit(R.id.enhance_button, EnhanceActivity.class);
        Bitmap original = shown(enhance);
        for (int button : new int[] {R.id.auto_button, R.id.hdr_button, R.id.exposure_button}) {
            enhance.findViewById(button).performClick();
            PhotoEditorRun.idle();
            // sameAs compares pixels, so each button must change at least one pixel against the
            // preview captured before any button was pressed.
            assertFalse(shown(enhance).sameAs(original));
        }
        int exposed = at(shown(enhance), .25, .25);
        run.close(enhance, R.id.actionbar_apply_button);
        assertTrue(near(exposed, at(run.preview(), .25, .25)));
    }

    @Test
    public void everyEffectChangesThePreviewAndOriginalUndoesIt() throws Exception {
        PhotoEditorRun run = hub();
        EffectsActivity effects = run.edit(R.id.effect_button, EffectsActivity.class);
        Bitmap original = shown(effects);
        for (int button : new int[] {R.id.effect_grayscale_button, R.id.effect_sepia_button, R.id.effect_cartton_button,
                R.id.effect_crystallization_button, R.id.effect_highlight_button, R.id.effect_sketch_button, R.id.effect_mosaic_button}) {
            effects.findViewById(button).performClick();
            PhotoEditorRun.idle();
            assertFalse(shown(effects).sameAs(original));
            if (button == R.id.effect_sepia_button) {
                int sepia = at(shown(effects), .75, .25);
                // In the green quadrant, sepia must give red above green above blue, replacing the
                // source's green lead with a brown ramp.
                assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
            }
        }
        Bitmap mosaic = shown(effects);
        effects.findViewById(R.id.effect_origin_button).performClick();
        // Original restores the exact starting pixels, with no looper idle needed.
        assertTrue(shown(effects).sameAs(original));
        effects.findViewById(R.id.effect_mosaic_button).performClick();
        PhotoEditorRun.idle();
        run.close(effects, R.id.actionbar_apply_button);
        // The point at 0.6, 0.6 is pixel (239, 179), inside the grey noise quadrant. The hub must
        // show there what the editor's mosaic showed.
        assertTrue(near(at(mosaic, .6, .6), at(run.preview(), .6, .6)));
    }

    @Test
    public void noiseReductionSmoothsAndSharpnessSharpens() throws Exception {
        PhotoEditorRun run = hub();
        // detail sums the green differences between horizontal neighbours over ten rows from three
        // quarters of the height, and over the columns from five to seven eighths of the width.
        // For a 400 by 300 preview that is rows 225 to 234 and columns 250 to 350, all inside the
        // noise quadrant.
        int before = detail(run.preview());
        NoiseReductionActivity noise = run.edit(R.id.noise_reduction_button, NoiseReductionActivity.class);
        slide(noise.findViewById(R.id.seekbar), 1);
        run.close(noise, R.id.actionbar_apply_button);
        int smoothed = detail(run.preview());
        assertTrue(smoothed < before * 3 / 4);
        SharpnessActivity sharpness = run.edit(R.id.sharpness_button, SharpnessActivity.class);
        slide(sharpness.findViewById(R.id.seekbar), 1);
        run.close(sharpness, R.id.actionbar_apply_button);
        // Maximum noise reduction must cut that sum by more than a quarter. Maximum sharpness
        // afterwards must then more than double the smoothed sum.
        assertTrue(detail(run.preview()) > smoothed * 2);
    }

    /** Auto is refused by the engine (not supported): the preview stays and nothing is applied. */
    @Test
    public void redEyeManualTapRemovesRedAndAutoIsRefused() throws Exception {
        PhotoEditorRun run = hub();
        RedEyeActivity redEye = run.edit(R.id.red_eye_button, RedEyeActivity.class);
        redEye.findViewById(R.id.auto_button).performClick();
        PhotoEditorRun.idle();
        assertTrue(near(RED, at(shown(redEye), .25, .25)));
        run.close(redEye, R.id.actionbar_apply_button);
        assertTrue(near(RED, at(run.preview(), .25, .25)));
        // With auto refused, the red quadrant keeps its colour in both the editor and the hub, and
        // undo stays disabled because apply added no step.
        assertFalse(enabled(run.hub, R.id.actionbar_undo_button));

        redEye = run.edit(R.id.red_eye_button, RedEyeActivity.class);
        redEye.findViewById(R.id.manual_button).performClick();
        ImageView view = redEye.findViewById(R.id.photo_view);
        float scale = matrix(view, Matrix.MSCALE_X);
        // The tap targets bitmap pixel (100, 75), the middle of the red quadrant. It is mapped to
        // view coordinates through the image matrix as translation plus pixel times scale.
        tap(view, 0, matrix(view, Matrix.MTRANS_X) + 100 * scale, matrix(view, Matrix.MTRANS_Y) + 75 * scale, false);
        assertTrue(Color.red(shown(redEye).getPixel(100, 75)) < 80);
        run.close(redEye, R.id.actionbar_apply_button);
        assertTrue(Color.red(run.preview().getPixel(100, 75)) < 80);
        // Pixel (180, 130) is still in the red quadrant but away from the tap, and it stays red,
        // so the manual fix touches only the tapped area.
        assertTrue(near(RED, run.preview().getPixel(180, 130)));
    }

    @Test
    public void rotateTurnsFlipsAndTiltsThePhoto() throws Exception {
        PhotoEditorRun run = hub();
        RotateActivity rotate = run.edit(R.id.rotate_button, RotateActivity.class);
        rotate.findViewById(R.id.right_button).performClick();
        run.close(rotate, R.id.actionbar_apply_button);
        Bitmap turned = run.preview();
        assertEquals(300, turned.getWidth());
        // Right turns the photo a quarter clockwise: 400 by 300 becomes 300 wide, the bottom-left
        // blue moves to the top-left and the top-left red moves to the top-right.
        assertTrue(near(BLUE, at(turned, .25, .25)) && near(RED, at(turned, .75, .25)));

        rotate = run.edit(R.id.rotate_button, RotateActivity.class);
        rotate.findViewById(R.id.vertical_button).performClick();
        run.close(rotate, R.id.actionbar_apply_button);
        // The vertical button then swaps left and right in the turned photo, bringing red to the
        // top-left and blue to the top-right.
        assertTrue(near(RED, at(run.preview(), .25, .25)) && near(BLUE, at(run.preview(), .75, .25)));

        // about 22 degrees clockwise: the red/blue border leans right, the red/green one rises on the left
        rotate = run.edit(R.id.rotate_button, RotateActivity.class);
        slide(bar(rotate, R.id.seekbar_container), .75f);
        run.close(rotate, R.id.actionbar_apply_button);
        assertEquals(300, run.preview().getWidth());
        assertTrue(near(RED, at(run.preview(), .6, .08)));
        assertTrue(near(GREEN, at(run.preview(), .1, .45)));
    }

    @Test
    public void cropPresetsOrientationAndCustomWindowCropThePhoto() throws Exception {
        PhotoEditorRun run = hub();
        CropActivity crop = run.edit(R.id.crop_button, CropActivity.class);
        crop.findViewById(R.id.crop_square).performClick();
        run.close(crop, R.id.actionbar_apply_button);
        // Square cuts the largest square that the 300 px height allows, which is 300 by 300.
        assertEquals(300, run.preview().getWidth(), 1);
        assertEquals(300, run.preview().getHeight(), 1);

        crop = run.edit(R.id.crop_button, CropActivity.class);
        CropImageView view = crop.findViewById(R.id.photo_view);
        crop.findViewById(R.id.crop_four_to_six).performClick();
        // The crop rect is in image pixels: at 4:6 on a 300 px tall image it is 200 wide.
        // Orientation then turns the ratio to 6:4, a 300 by 200 rect.
        assertEquals(200, view.getActualCropRect().width(), 1);
        crop.findViewById(R.id.crop_orientation).performClick();
        assertEquals(300, view.getActualCropRect().width(), 1);
        assertEquals(200, view.getActualCropRect().height(), 1);

        crop.findViewById(R.id.crop_custom).performClick();
        Rect window = view.getCropOverlayView();
        // Dragging the custom window's top-left corner 60 px right shrinks the window from the
        // left. The rect read back before apply is the size that the hub's preview must take.
        drag(view, 0, window.left, window.top, 60, 0);
        RectF cut = view.getActualCropRect();
        run.close(crop, R.id.actionbar_apply_button);
        assertEquals(cut.width(), run.preview().getWidth(), 1);
        assertEquals(cut.height(), run.preview().getHeight(), 1);
        // The cut's top-right must lie in the green quadrant.
        assertTrue(near(GREEN, at(run.preview(), .9, .1)));
    }

    @Test
    public void realSizeFollowsTheTypedSizeAndTheCropWindow() throws Exception {
        PhotoEditorRun run = hub();
        RealSizeActivity realSize = run.edit(R.id.real_size_button, RealSizeActivity.class);
        // Apply stays disabled until a size is typed.
        assertFalse(enabled(realSize, R.id.actionbar_apply_button));
        EditText width = realSize.findViewById(R.id.width_edittext);
        EditText height = realSize.findViewById(R.id.height_edittext);
        width.setText("120");
        // Typing a width of 120 fills in the height from the 400 by 300 ratio: 120 × 300 / 400 =
        // 90. The comma replace reads the value under locales that write a decimal comma.
        assertEquals(90, Double.parseDouble(height.getText().toString().replace(',', '.')), 0.01);
        assertTrue(enabled(realSize, R.id.actionbar_apply_button));

        CropImageView view = realSize.findViewById(R.id.photo_view);
        Rect window = view.getCropOverlayView();
        drag(view, 0, window.right, window.bottom, -window.width() / 2f, 0);
        RectF cut = view.getActualCropRect();
        // Shrinking the window from its bottom-right corner rescales the width field by the cut's
        // share of the 400 px source. For example, a 200 px cut gives 120 × 200 / 400 = 60.
        assertEquals(120 * cut.width() / 400, Double.parseDouble(width.getText().toString().replace(',', '.')), 0.5);
        run.close(realSize, R.id.actionbar_apply_button);
        assertEquals(cut.width(), run.preview().getWidth(), 1);
        // The cut starts at the photo's top-left, so red remains there.
        assertTrue(near(RED, at(run.preview(), .1, .1)));
    }
}
