/*
 * Keeps process-wide maps from UUID strings to item and entity records, and persists them with
 * Java object serialization. Both maps are static, so every caller shares one store; an instance
 * only carries a ConfigValues. Each accessor has a String overload and a UUID overload keyed by
 * uuid.toString(), so both reach the same entry. save first prunes entity records for entities no
 * longer present, then writes both maps. load replaces both maps from a file written that way.
 */
package com.ixnotro.incrementalminecraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;

public class DataManager implements Serializable {

    /**
     * Keys are UUID strings, and put replaces any existing record under the same key.
     */
    private static HashMap<String, ItemRecord> items = new HashMap<>();
    private static HashMap<String, EntityRecord> entities = new HashMap<>();

    private final ConfigValues config;

    public DataManager(Plugin plugin){
        this.config = new ConfigValues(plugin);
    }

    public ConfigValues getConfig(){
        return this.config;
    }

    public static void addItem(String uuid, ItemRecord record){
        items.put(uuid, record);
    }

    public static void addItem(UUID uuid, ItemRecord record){
        items.put(uuid.toString(), record);
    }

    public static void addEntity(String uuid, EntityRecord record){
        entities.put(uuid, record);
    }

    public static void addEntity(UUID uuid, EntityRecord record){
        entities.put(uuid.toString(), record);
    }

    public static EntityRecord getEntity(String uuid){
        return entities.get(uuid);
    }

    public static EntityRecord getEntity(UUID uuid){
        return entities.get(uuid.toString());
    }

    public static ItemRecord getItem(String uuid){
        return items.get(uuid);
    }

    public static ItemRecord getItem(UUID uuid){
        return items.get(uuid.toString());
    }

    public static void removeEntity(String uuid){
        entities.remove(uuid);
    }

    public static void removeEntity(UUID uuid){
        entities.remove(uuid.toString());
    }

    public static void removeItem(String uuid){
        items.remove(uuid);
    }

    public static void removeItem(UUID uuid){
        items.remove(uuid.toString());
    }

    public static boolean hasItem(String uuid){
        return items.containsKey(uuid);
    }

    public static boolean hasItem(UUID uuid){
        return items.containsKey(uuid.toString());
    }

    public static boolean hasEntity(String uuid){
        return entities.containsKey(uuid);
    }

    public static boolean hasEntity(UUID uuid){
        return entities.containsKey(uuid.toString());
    }

    /**
     * Rebuilds the entity map from the entities in the server's loaded worlds, keeping only
     * records whose UUID still matches a live entity. With records for A and B and only A present
     * in a world, only A survives. Item records are not touched.
     */
    private static void clean(Plugin plugin){
        HashMap<String, EntityRecord> newEntities = new HashMap<>();
        List<World> worlds = plugin.getServer().getWorlds();
        if(worlds.size()>0){
            for (World w :
                    worlds) {
                for (Entity e :
                        w.getEntities()) {
                    String uuid = e.getUniqueId().toString();
                    if(hasEntity(uuid)){
                        newEntities.put(uuid, getEntity(uuid));
                    }
                }
            }
        }

        // The old map is replaced in one assignment rather than edited while it is still being
        // read through hasEntity and getEntity.
        entities = newEntities;
    }

    public static void save(String filename, Plugin plugin) throws IOException {
        DataManager.clean(plugin);

        File file = new File(filename);
        // createNewFile does nothing if the file already exists; the FileOutputStream then
        // truncates it before writing.
        file.createNewFile();
        try (FileOutputStream fstream = new FileOutputStream(file);
             ObjectOutputStream ostream = new ObjectOutputStream(fstream)) {

            // The keys "entities" and "items" are the ones load reads back.
            HashMap<String, Object> data = new HashMap<>();

            data.put("entities", entities);
            data.put("items", items);

            ostream.writeObject(data);

            ostream.flush();
        }
    }

    public static void load(String filename) throws IOException, ClassNotFoundException {
        File file = new File(filename);
        // A missing path or a directory leaves the current maps unchanged, as on a first start.
        if(file.exists() && !file.isDirectory()){
            try (FileInputStream fstream = new FileInputStream(file);
                 ObjectInputStream istream = new ObjectInputStream(fstream)) {

                Object rawObj = istream.readObject();
                // Anything other than a HashMap is ignored and the maps stay as they were. A
                // missing key yields an empty map instead of null.
                if(rawObj instanceof HashMap){
                    HashMap<String, Object> data = (HashMap<String, Object>) rawObj;

                    entities = (HashMap<String, EntityRecord>) data.getOrDefault("entities", new HashMap<String, EntityRecord>());
                    items = (HashMap<String, ItemRecord>) data.getOrDefault("items", new HashMap<String, ItemRecord>());
                }
            }
        }
    }
}
