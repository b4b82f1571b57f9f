<%@ include file="/WEB-INF/views/sql/connections/add.jsp" %>
