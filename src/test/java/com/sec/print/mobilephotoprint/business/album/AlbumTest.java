package com.sec.print.mobilephotoprint.business.album;

import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.sec.print.mobilephotoprint.business.eventmgr.IEvent;
import com.sec.print.mobilephotoprint.business.eventmgr.IEventListener;
import com.sec.print.mobilephotoprint.localapi.BackgroundDesc;
import com.sec.print.mobilephotoprint.localapi.events.AlbumThumbnailUpdatedEvent;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.MPInteractionMgr;
import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * The album entry makes an album of the picked photos in the print settings' layout with
     * background 1; its layout, background, fit, orientation and clones change through its API and
     * the editor, and a photo added later gets its thumbnail.
     */
    @Test
    public void anAlbumOfSeveralPhotosIsMadeAndEdited() throws Throwable {
        PhotoEditorRun run = new PhotoEditorRun();
        // the app's layout 4 is the album's 2 x 2 layout
        MPInteractionMgr.getInstance().getPrintMgr().getPrintSettingsMgr().setLayout(4);
        run.openAlbum(image("a.jpg"), image("b.jpg"), image("c.jpg"));
        Album album = run.launcher.getAlbum().getAlbum();
        AlbumDesc desc = album.getDescription();
        assertEquals(3, album.getThumbnailsNum());
        assertEquals(4, desc.getLayoutDescription().getPageCellCount());
        assertEquals(0, album.getAlbumPageNumberByThumbnailIndex(2));
        BackgroundDesc background = desc.getBgDescription();
        assertTrue(background.getFrameDescription().isOverlay() && new File(background.getBgImage()).length() > 0);
        assertEquals(1, desc.getImage(0).getTransform().getScale(), 1e-9);

        album.setLayoutId(1);
        assertEquals(2, album.getAlbumPageNumberByThumbnailIndex(2));
        album.setBgId(2);
        assertFalse(desc.getBgDescription().getFrameDescription().isOverlay());
        // a 4:3 photo in a portrait cell: crop mode scales it to fill the cell's height
        album.changeFitMode();
        assertEquals(AlbumDesc.FitMode.Crop, desc.getFitMode());
        assertTrue(desc.getImage(0).getTransform().getScale() > 1.5);
        album.changeOrientation();
        assertEquals(300, desc.getImage(0).getPreviewImage().getSize().getWidth());
        assertEquals(400, desc.getImage(2).getPreviewImage().getSize().getHeight());
        assertTrue(desc.getImage(0).getTransform().getScale() < 1.5);

        // two more clones of the first photo, from the editor's cloning dialog
        run.openHub(run.hubIntent);
        run.addTwoClones();
        run.hub.onBackPressed();
        assertEquals(5, desc.getImagesCount());
        assertEquals(2, desc.getFirstInstanceIndexForBase(1) - 1);

        final BlockingQueue<AlbumThumbnailUpdatedEvent> thumbnails = new LinkedBlockingQueue<>();
        IEventListener listener = new IEventListener() {
            @Override
            public void onEvent(IEvent event) {
                if (event instanceof AlbumThumbnailUpdatedEvent) {
                    thumbnails.add((AlbumThumbnailUpdatedEvent) event);
                }
            }
        };
        album.getEventMgr().addEventListener(listener);
        album.addImage(image("d.jpg").getPath(), null);
        AlbumThumbnailUpdatedEvent updated = thumbnails.poll(10, TimeUnit.SECONDS);
        assertEquals(3, updated.getIndex());
        assertTrue(updated.getThumbnailInfo().getPreview().hasImage());
    }
}
