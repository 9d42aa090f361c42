/*
 * Maps an Images table of links tied to an entity through entity_id and entity_name, with the row
 * key in _ID.
 */
package elvirel.com.alroya.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_ID",name ="Images")
public class Images extends Model {
    @Column
    public String link;

    @Column
    public Integer entity_id;

    @Column
    public String entity_name;

}
