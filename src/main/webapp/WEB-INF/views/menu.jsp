<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<!DOCTYPE html>
<title>BPS</title>
<ul>
<c:forEach var="item" items="${menu}">
    <li><c:choose>
        <c:when test="${empty item.url}"><b><spring:message code="${item.title}"/></b></c:when>
        <c:otherwise><a href="<c:url value='/${item.url}'/>"><spring:message code="${item.title}"/></a></c:otherwise>
    </c:choose></li>
</c:forEach>
</ul>
