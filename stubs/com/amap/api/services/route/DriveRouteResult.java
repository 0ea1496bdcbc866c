// Stand-in for the AMap SDK class: the answer of a drive route search.
package com.amap.api.services.route;

public class DriveRouteResult extends RouteResult<DrivePath> {
    DriveRouteResult(RouteSearch.FromAndTo fromAndTo) {
        super(fromAndTo, new DrivePath(fromAndTo.from, fromAndTo.to));
    }
}
