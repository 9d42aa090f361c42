/*
 * Exercises PostsDao against the SQLite store. It covers posts read by category, recency and home
 * flag, galleries and their images, and the single social-links row. Results are compared as post
 * titles joined by spaces, so each assertion also fixes the order the DAO returns.
 */
package elvirel.com.alroya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import elvirel.com.alroya.db.dao.PostsDao;
import elvirel.com.alroya.db.models.Galleries;
import elvirel.com.alroya.db.models.Posts;
import elvirel.com.alroya.db.models.Social;

import com.activeandroid.query.Select;

import java.util.List;

import org.junit.Test;

/** Runs against the SQLite store that the app's AppController opens at start. */
public class PostsDaoTest extends AppTest {
    private final PostsDao dao = new PostsDao();

    private void addPost(int id, int categoryId, int updatedAt, String title) {
        dao.AddEdit(id, "uploads/post1.png", title, "مسقط", "الرئيسية", updatedAt, updatedAt, "<p></p>", categoryId);
    }

    private static String titles(List<Posts> posts) {
        StringBuilder titles = new StringBuilder();
        for (Posts post : posts) {
            titles.append(post.title).append(' ');
        }
        // trim drops the trailing space, and an empty list gives an empty string.
        return titles.toString().trim();
    }

    @Test
    public void theStoreKeepsPostsGalleriesAlbumImagesAndSocialLinks() {
        // Ids, categories and times are chosen so the possible orders differ. Sorting by id (7, 6,
        // 5) gives b c a, while sorting by time gives c b a.
        addPost(5, 1, 100, "a");
        addPost(7, 2, 200, "b");
        addPost(6, 1, 300, "c");

        // "b c" shows that getAll takes the highest ids first and stops at its argument.
        // getAlls(100) also gives b c, leaving out a, whose time is exactly 100.
        assertEquals("b c", titles(dao.getAll(2)));
        assertEquals("c a", titles(dao.getCentralNews(5)));
        assertEquals("b", titles(dao.getSectionNews(2, 5)));
        assertEquals("b c", titles(dao.getAlls(100)));
        // getById looks up the row key, not the post id: no post has id 1, and a, saved first,
        // holds row key 1.
        assertEquals("a", dao.getById(1).title);

        dao.AddEdit_galleries(11, "صور", "", "uploads/gallery1.png", 3, 1);
        assertEquals("uploads/gallery1.png", dao.getAll_galleries().get(0).cover);
        dao.Add_Album_Images("uploads/gallery1_a.png", 11);
        dao.Add_Album_Images("uploads/gallery2_a.png", 12);
        // Images are filtered by gallery id, so the image added under 12 is not in gallery 11's
        // list.
        assertEquals(1, dao.getAlbum_images(11).size());
        assertEquals("uploads/gallery1_a.png", dao.getAlbum_images(11).get(0).link);

        dao.Add_social(1, "fb", "g", "tw", "yt", "in", "fl", "wa", "an");
        // A second Add_social with the same id 1 adds no row and keeps the first values.
        dao.Add_social(1, "fb2", "g", "tw", "yt", "in", "fl", "wa", "an");
        List<Social> social = new Select().from(Social.class).execute();
        assertEquals(1, social.size());
        assertEquals("fb", social.get(0).facebook);
    }

    @Test
    public void addEditInsertsANewIdKeepsASeenUpdateAndReplacesANewOne() {
        addPost(5, 1, 100, "first");
        // With the same id and the same time, the stored post keeps its first title. A larger time
        // replaces it, and because getById(1) then gives null, the replacement is a new row with a
        // new key rather than an in-place update.
        addPost(5, 1, 100, "same update");
        assertEquals("first", titles(dao.getAll(10)));

        addPost(5, 1, 150, "updated");
        assertEquals("updated", titles(dao.getAll(10)));
        assertNull(dao.getById(1));
    }

    @Test
    public void onlyTheTenNewestGalleriesAreGivenAndAKnownIdIsNotAddedAgain() {
        for (int id = 1; id <= 12; id++) {
            // Galleries 1 to 12 are added with a last value equal to their id. The list must hold
            // ten, starting at id 12 and ending at 3, while the table still has all twelve rows.
            dao.AddEdit_galleries(id, "g" + id, "", "uploads/gallery1.png", 0, id);
        }
        // Re-adding id 12 with another name and cover changes nothing, so g12 stays.
        dao.AddEdit_galleries(12, "again", "", "uploads/gallery2.png", 0, 13);

        List<Galleries> galleries = dao.getAll_galleries();
        assertEquals(10, galleries.size());
        assertEquals(Integer.valueOf(12), galleries.get(0).id);
        assertEquals("g12", galleries.get(0).name);
        assertEquals(Integer.valueOf(3), galleries.get(9).id);
        assertEquals(12, new Select().from(Galleries.class).execute().size());
    }

    @Test
    public void homePostsAreThoseMarkedInHomeNotThoseAddedWithout() {
        // A post added through AddEdit is not returned for flag 1 or for flag 0. Only the row
        // saved with in_home set to 1 is a home post.
        addPost(5, 1, 100, "added");
        Posts home = new Posts();
        home.id = 6;
        home.title = "home";
        home.in_home = 1;
        home.save();

        assertEquals("home", titles(dao.getHomePosts(1)));
        assertTrue(dao.getHomePosts(0).isEmpty());
    }
}
