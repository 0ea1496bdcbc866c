// Stand-in for the AMap SDK class: the answer of a walk route search.
package com.amap.api.services.route;

public class WalkRouteResult extends RouteResult<WalkPath> {
    WalkRouteResult(RouteSearch.FromAndTo fromAndTo) {
        super(fromAndTo, new WalkPath(fromAndTo.from, fromAndTo.to));
    }
}
