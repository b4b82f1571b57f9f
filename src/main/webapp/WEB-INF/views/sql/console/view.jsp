<%@ include file="/WEB-INF/views/menu.jsp" %>
<h1>SQL console</h1>
<form:form modelAttribute="sql_ConsoleRequest" method="post">
    <p><form:select path="connectionId" items="${connections}" itemValue="id" itemLabel="title"/></p>
    <p><form:textarea path="query" rows="8" cols="80"/></p>
    <button>Run</button>
</form:form>
<p style="color:red"><c:out value="${queryError}"/></p>
<p><c:out value="${queryResult.stringValue}"/></p>
<c:if test="${not empty queryResult.tableValue}">
    <table border="1">
        <tr><c:forEach var="name" items="${queryResult.tableValue.header.columns}"><th><c:out value="${name}"/></th></c:forEach></tr>
        <c:forEach var="row" items="${queryResult.tableValue.body}">
            <tr><c:forEach var="value" items="${row.columns}"><td><c:out value="${value}"/></td></c:forEach></tr>
        </c:forEach>
    </table>
</c:if>
