<%@ include file="/WEB-INF/views/menu.jsp" %>
<h1>SQL connection</h1>
<form:form modelAttribute="connection" method="post">
    <c:forEach var="field" items="title,type,host,port,instance,databaseName,username">
        <p>${field}: <form:input path="${field}"/> <form:errors path="${field}"/></p>
    </c:forEach>
    <p>password: <form:password path="password"/></p>
    <button name="save">Save</button> <button name="cancel">Cancel</button>
</form:form>
