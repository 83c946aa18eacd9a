/*
 * Run with the output directory as its first argument, it builds a version-1 greenDAO schema of
 * nine entities and writes the generated classes there. Each entity gets an autoincrement id,
 * followed by string columns in the order listed.
 */
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * The app's greenDAO schema; the build runs it to generate model.dao (entities, DAOs, DaoMaster, DaoSession).
 */
public class DaoSchema {
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.valleria.ldb.ft.model.dao");
        entity(schema, "PayType", "type", "updateTime");
        entity(schema, "MessageTemplate", "type", "content");
        entity(schema, "CurrentTemplateDao", "type", "content");
        entity(schema, "Msg106Switch", "state");
        entity(schema, "RefuseComeMsg", "type", "content");
        entity(schema, "RefuseComeTime", "type", "time");
        entity(schema, "RepeatMode", "type");
        entity(schema, "SmsCount", "account", "password");
        entity(schema, "BlackList", "number");
        new DaoGenerator().generateAll(schema, args[0]);
    }

    private static void entity(Schema schema, String name, String... properties) {
        Entity entity = schema.addEntity(name);
        // Putting the id first, then the listed strings, gives generated constructors like
        // PayType(id, type, updateTime), which DBUtil calls as new PayType(1L, "free", time).
        entity.addIdProperty().autoincrement();
        for (String property : properties) {
            entity.addStringProperty(property);
        }
    }
}
