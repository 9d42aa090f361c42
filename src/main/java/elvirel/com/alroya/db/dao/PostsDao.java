/*
 * Wraps ActiveAndroid queries that store and read posts, galleries, album images and social links
 * in the local tables declared by the model classes. Each Add method copies its arguments onto a
 * new model and saves it. AddEdit, AddEdit_galleries and Add_social first look for a row with the
 * same id column, so galleries and social rows are written once per id, while a post is replaced
 * when its stored updated_at differs. Most list reads order by id descending and cap the count
 * with limit. No state is kept between calls.
 */
package elvirel.com.alroya.db.dao;

import elvirel.com.alroya.db.models.Album_Images;
import elvirel.com.alroya.db.models.Galleries;
import elvirel.com.alroya.db.models.Posts;
import elvirel.com.alroya.db.models.Social;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class PostsDao {
    /**
     * Model.load looks up the table's row key, which the Posts table names _ID, not the id column
     * that the other methods match on.
     */
    public Posts getById(long postID) {
        return Posts.load(Posts.class, postID);
    }

    /**
     * Saves without any existence check, so two calls with the same id leave two rows carrying
     * that id, because id is a plain column and not the row key.
     */
    public void Add(Integer id, String image, String title, String info, String category,Integer created_at,Integer updated_at,String text,Integer category_id) {
        Posts posts = new Posts();
        posts.id=id;
        posts.image=image;
        posts.title=title;
        posts.info=info;
        posts.category=category;
        posts.created_at=created_at;
        posts.updated_at=updated_at;
        posts.text=text;
        posts.category_id=category_id;
        posts.save();

    }
    public void Add_galleries(Integer id, String name, String text, String cover, Integer views,Integer index ) {
        Galleries galleries = new Galleries();
        galleries.id=id;
        galleries.name=name;
        galleries.text=text;
        galleries.cover=cover;
        galleries.views=views;
        galleries.indexx=index;
        galleries.save();

    }
    /**
     * Each call adds a new row, so the same link for the same entity_id can be stored more than
     * once.
     */
    public void Add_Album_Images(String link,Integer entity_id) {
        Album_Images album_Images = new Album_Images();
        album_Images.link=link;
        album_Images.entity_id=entity_id;
        album_Images.save();

    }

    public void Add_social(Integer id, String facebook, String google_plus, String twitter, String youtube, String
            instagram, String flickr, String whatsapp, String androidd ) {
        // When a row with this id already exists, nothing is written and the new link values are
        // dropped.
        if (!isExist_social(id)) {
            Social social = new Social();
            social.id = id;
            social.facebook = facebook;
            social.google_plus = google_plus;
            social.twitter = twitter;
            social.youtube = youtube;
            social.instagram = instagram;
            social.flickr = flickr;
            social.whatsapp = whatsapp;
            social.androidd = androidd;
            social.save();
        }
    }
    public void AddEdit_galleries(Integer id, String name, String text, String cover, Integer views,Integer index){
        // An existing gallery with this id is left as it is, even if the name, cover or views
        // differ.
        if(!isExist_galleries(id)){
            Add_galleries(id, name, text, cover, views,index);
        }
    }

    /**
     * Returns at most the ten galleries with the highest id values.
     */
    public List<Galleries> getAll_galleries(){
        return new Select().from(Galleries.class).orderBy("id DESC").
                limit(10).execute();
    }
    public void AddEdit(Integer id, String image, String title, String info, String category,Integer created_at,Integer updated_at,
                        String text, Integer category_id){
        // For example, with post 5 stored with updated_at 100, a call with updated_at 120 deletes
        // and re-adds it, while a call with 100 changes nothing.
        if(!isExist(id)){
            Add(id, image, title, info, category, created_at, updated_at, text, category_id);
        }else {
            // Replaces the post only when updated finds this post stored with another updated_at.
            if (updated(id, updated_at)) {
                // SQLite matches column names without regard to case, so "Id" hits the id column.
                // Every row with that id is removed, so any duplicates collapse into the single
                // row added next.
                new Delete().from(Posts.class).where("Id = ?",id).execute();
                Add(id, image, title, info, category, created_at, updated_at, text, category_id);
            }
        }
    }
    public List<Posts> getAll(Integer limit){
       return new Select().from(Posts.class).orderBy("id DESC").
               limit(limit).execute();
    }
    public List<Album_Images> getAlbum_images(int entity_id){
        return new Select().from(Album_Images.class).where("entity_id = ?",entity_id).
                orderBy("entity_id DESC").execute();
    }

    /**
     * Category 1 is fixed here, whereas getSectionNews takes the category as an argument.
     */
    public List<Posts> getCentralNews(Integer limit){
        return new Select().from(Posts.class).where("category_id = ?",1).
                orderBy("id DESC").limit(limit).execute();
    }

    public List<Posts> getSectionNews(Integer category_id,Integer limit){
        return new Select().from(Posts.class).where("category_id = ?",category_id).
                orderBy("id DESC").limit(limit).execute();
    }
    
    /**
     * The comparison is strict and no order is set. For example, 100 returns posts with updated_at
     * 101 and above, but not 100.
     */
    public List<Posts> getAlls(Integer updated_at){
        return new Select().from(Posts.class).where("updated_at > ?",updated_at).execute();
    }

    /**
     * True when at least one row has this id. isExist_galleries and isExist_social use the same
     * count test on their own tables.
     */
    public Boolean isExist(Integer id) {
        List<Posts> posts= new Select().from(Posts.class).where("id = ?",id).execute();
        return posts.size() >0 ? true:false;
    }
    
    public Boolean isExist_galleries(Integer id) {
        List<Galleries> galleries= new Select().from(Galleries.class).where("id = ?",id).execute();
        return galleries.size() >0 ? true:false;
    }

    public Boolean isExist_social(Integer id) {
        List<Social> social= new Select().from(Social.class).where("id = ?",id).execute();
        return social.size() >0 ? true:false;
    }
    public Boolean isUpdated(Integer updated_at) {
        // Unboxing a null updated_at throws a NullPointerException. Zero and negative values give
        // false.
        return updated_at>0 ? true:false;
    }
    public List<Posts> getHomePosts(Integer in_home){
        return new Select().from(Posts.class).where("in_home=?" ,in_home).execute();
    }
    /**
     * True when the post with this id is not stored with exactly this updated_at.
     */
    public Boolean updated(Integer id, Integer updated_at) {
        // Also returns true when no post with this id exists at all, which AddEdit avoids by
        // calling isExist first.
        List<Posts> posts= new Select().from(Posts.class).where("id = ? AND updated_at = ?",id,updated_at).execute();
        return posts.size() >0 ? false:true;
    }
}
