/*
 * Maps the Galleries table of gallery name, text, cover, views and position.
 */
package elvirel.com.alroya.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The row key is stored as IDD, separate from the id column that PostsDao fills and matches on.
 */
@Table(id = "IDD",name ="Galleries")
public class Galleries extends Model {
    @Column
    public Integer id;

    @Column
    public String name;

    @Column
    public String text;

    @Column
    public String cover;

    @Column
    public Integer views;
    
    @Column
    public Integer indexx;




}
