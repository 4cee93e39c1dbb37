package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

public class StoragePaths {
    public static final Uri imageDirUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
}
