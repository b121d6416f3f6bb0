/*
 * Checks the favourites table end to end on the application's shared database: two rows go in,
 * every stored field is read back, setVisible(false) removes only the unsynced row, and delete
 * empties the table. All DAO calls run through offMain, which blocks the test thread until each
 * job finishes, so the steps happen strictly in order.
 */
package app.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.model.WallpaperItem;

/** The favourites store: the Room database DatabaseHolder opens, written and read through SavedItemDao. */
@RunWith(RobolectricTestRunner.class)
public class SavedItemDaoTest {

    /**
     * Each call makes a fresh single-thread executor and waits on get(), so a failure inside the
     * job surfaces as an ExecutionException that fails the test.
     */
    private static <T> T offMain(Callable<T> job) throws Exception {
        // Room refuses the main thread; the app runs these in AsyncTasks and threads.
        return Executors.newSingleThreadExecutor().submit(job).get();
    }

    /**
     * Fields derive from the id so reads can be matched, e.g. "12" gives 12.jpg and dial_12.png;
     * nativeAd copies the synced flag so both booleans are checked together.
     */
    private static WallpaperItem favourite(String id, boolean synced) {
        WallpaperItem item = new WallpaperItem();
        item.setPostId(id);
        item.setImg(id + ".jpg");
        item.setFav("1");
        item.setPro("1");
        item.setDialpad("dial_" + id + ".png");
        item.setSync(synced);
        item.custom_add = true;
        item.nativeAd = synced;
        item.setEnabled(true);
        return item;
    }

    @Test
    public void favouritesAreWrittenAndReadBack() throws Exception {
        SavedItemDao dao = DatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getPostDao();
        offMain(() -> {
            dao.insert(favourite("12", false));
            dao.insert(favourite("57", true));
            return null;
        });

        List<WallpaperItem> all = offMain(dao::getAll);
        assertEquals(2, all.size());
        WallpaperItem read = offMain(() -> dao.findByKey("12"));
        assertEquals("12.jpg", read.getImg());
        assertEquals("1", read.getFav());
        assertEquals("1", read.getPro());
        assertEquals("dial_12.png", read.getDialpad());
        assertTrue(read.custom_add);
        assertTrue(read.isEnabled());
        assertEquals(false, read.isSync());
        assertEquals(false, read.isNativeAd());
        // findByName returns a list, so the first match is taken.
        WallpaperItem synced = offMain(() -> dao.findByName("57")).get(0);
        assertTrue(synced.isSync() && synced.isNativeAd());

        // after a sync the local-only favourites (isSync false) are dropped, the synced ones stay
        offMain(() -> {
            dao.setVisible(false);
            return null;
        });
        assertNull(offMain(() -> dao.findByKey("12")));
        assertEquals(1, offMain(dao::getAll).size());

        WallpaperItem kept = offMain(() -> dao.findByKey("57"));
        offMain(() -> {
            // Deleting the row read back removes the last favourite, so the table ends empty.
            dao.delete(kept);
            return null;
        });
        assertTrue(offMain(dao::getAll).isEmpty());
    }
}
