/*
 * Parses a collection response and exposes the galleries inside its assets as a gallery list.
 */
package co.dorrilia.tmz.data.model.response;

import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.model.entitylists.ItemToList;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.utility.Utility;

public class CollectionToGalleryList implements DataConverter
{
    public EntityList<Gallery> convert(String response)
    {
        // The target type comes from MiddlewareRequestTypes for request kind 5, and the generic
        // cast is unchecked.
        @SuppressWarnings("unchecked")
        ItemResponse<Collection> galleries = (ItemResponse<Collection>)Utility.fromJson(response, MiddlewareRequestTypes.getRequestReturnType(5));
        
        // The anonymous list reads the galleries on every getItems call, so its count equals the
        // galleries array length at that moment.
        EntityList<Gallery> galleryList = new ItemToList<Collection, Gallery>(galleries) {

            @Override
            public Gallery[] getItems() {
                return _data.getItem().getAssets().getGalleries();
            }
        };
        return galleryList;
    }
}
