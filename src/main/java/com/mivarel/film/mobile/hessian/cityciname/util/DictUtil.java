/*
 * Offers one static method that takes a CinemaBean; as written it returns null for every input.
 */
package com.mivarel.film.mobile.hessian.cityciname.util;

import com.mivarel.film.mobile.hessian.cityciname.entity.CinemaBean;

public class DictUtil {


	public static CinemaBean processCinemaBean(CinemaBean cinemaBean) {
        return null;

	}

}
