/*
 * Maps the Posts table; id and updated_at drive PostsDao's insert-or-replace, and category_id and
 * in_home filter its list queries.
 */
package elvirel.com.alroya.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_ID",name ="Posts")
public class Posts extends Model {
    @Column
    public Integer id;

    @Column
    public String image;

    @Column
    public String title;

    @Column
    public String info;

    @Column
    public String text;

    @Column
    public String category;

    @Column
    public Integer category_id;

    @Column
    public Integer created_at;

    @Column
    public Integer updated_at;

    /**
     * PostsDao only reads this column, through getHomePosts, and none of its Add methods sets it.
     */
    @Column
    public Integer in_home;

}
