/*
 * Maps the Social table, one row of network links per id, which PostsDao writes only when no row
 * with that id is stored yet.
 */
package elvirel.com.alroya.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_ID",name ="Social")
public class Social extends Model {
    @Column
    public Integer id;

    @Column
    public String facebook;

    @Column
    public String twitter;

    @Column
    public String youtube;

    @Column
    public String google_plus;

    @Column
    public String instagram;

    @Column
    public String flickr;

    @Column
    public String whatsapp;

    @Column
    public String androidd;

}
