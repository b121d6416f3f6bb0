package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import api.ApiResponse;
import app.model.CategoryItem;
import app.model.DataResponse;
import app.model.PostListResponse;
import app.model.WallpaperItem;
import app.posts.Preferences;
import server.WallpaperServer;

/** Requests made through ApiClient as the app makes them, answered by the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private Context context;
    private WallpaperServer server;
    private ApiResponse response;
    private int requestCode;
    private ApiError error;
    private boolean started;

    private final ApiCallback.ApiCallbackAdapter listener = new ApiCallback.ApiCallbackAdapter() {
        @Override
        public void onRequestStarted() {
            started = true;
        }

        @Override
        public void onSuccess(ApiResponse r, int code) {
            response = r;
            requestCode = code;
        }

        @Override
        public void onError(ApiError e) {
            error = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = WallpaperServer.start(0);
        Preferences.getInstance(context).setDomain(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the answer has been delivered there. */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 200 && response == null && error == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void categoryListComesBackParsedFromTheServer() throws Exception {
        new ApiClient(context).fetchCategories(listener);
        assertTrue(started);
        awaitAnswer();

        assertNull(error);
        assertEquals(ApiClient.CATEGORY_LIST, requestCode);
        DataResponse data = (DataResponse) response;
        assertEquals("1", data.getStatus());
        List<String> names = new ArrayList<>();
        for (CategoryItem item : data.getData().getCategories()) names.add(item.getName());
        List<String> expected = new ArrayList<>();
        JsonObject file = com.google.gson.JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject();
        file.getAsJsonArray("categories").forEach(c -> expected.add(c.getAsJsonObject().get("name").getAsString()));
        assertEquals(expected, names);
        // the raw body is kept under "106" for offline use
        assertTrue(Preferences.getInstance(context).getValue("106").contains(expected.get(0)));
    }

    @Test
    public void secondPageOfAPostListFollowsTheFirst() throws Exception {
        String url = server.baseUrl() + "wallspin/similar.php";
        new ApiClient(context).getSimilarPosts(url, "1", "dev", "1", "", "", "", listener);
        awaitAnswer();
        PostListResponse first = (PostListResponse) response;
        assertEquals(1, first.getStatus());
        assertNotNull(first.getRaw());

        response = null;
        new ApiClient(context).getSimilarPosts(url, "2", "dev", "1", "", "", "", listener);
        awaitAnswer();
        PostListResponse second = (PostListResponse) response;
        assertEquals(ApiClient.SIMILAR_POSTS, requestCode);
        assertNull(second.getRaw());
        assertTrue(!second.getPosts().isEmpty());
        List<String> firstIds = new ArrayList<>();
        for (WallpaperItem item : first.getPosts()) firstIds.add(item.getPostOrLiveId());
        for (WallpaperItem item : second.getPosts()) assertTrue(!firstIds.contains(item.getPostOrLiveId()));
        assertTrue(server.requests().get(1).contains("page=2"));
    }

    @Test
    public void unreachableServerReachesTheErrorMethodWithTheRequestCode() throws Exception {
        server.stop();
        new ApiClient(context).fetchSettings("", listener);
        awaitAnswer();

        assertNull(response);
        assertNotNull(error);
        assertEquals(ApiClient.APP_SETTINGS, error.getErrorCode());
    }

    @Test
    public void errorAnswerReachesTheErrorMethod() throws Exception {
        Preferences.getInstance(context).setDomain(server.baseUrl() + "missing/");
        new ApiClient(context).checkSubscription("1", listener);
        awaitAnswer();

        assertNull(response);
        assertEquals(ApiClient.CHECK_SUBSCRIPTION, error.getErrorCode());
        assertTrue(error.getMessage().contains("404"));
    }
}
