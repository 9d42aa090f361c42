/*
 * Maps the Album_Images table: each row ties an image link to an entity_id, with the row key in
 * _ID.
 */
package elvirel.com.alroya.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_ID",name ="Album_Images")
public class Album_Images extends Model {
    @Column
    public String link;

    @Column
    public Integer entity_id;

}
